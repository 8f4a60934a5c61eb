/*
 * Callback type with one no-argument method; implementers decide what removeBorder does.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.Interface;

public interface OnTouch {
    void removeBorder();
}

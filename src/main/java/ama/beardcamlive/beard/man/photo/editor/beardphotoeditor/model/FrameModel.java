/*
 * Empty class with no fields, methods or constructors of its own.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.model;

public class FrameModel {
}

package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit.adclass;

/**
 * Static constants only.
 */
public class Constant {
    // Folder under external storage where edited pictures are saved.
    public static final String Edit_Folder_name = "Beard Photo Editor";
}

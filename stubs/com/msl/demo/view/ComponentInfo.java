// Stand-in for a sticker-view library (com.msl.demo.view) that cannot be had here: where a
// ResizableStickerView starts and how large it is.
package com.msl.demo.view;

public class ComponentInfo {
    float POS_X;
    float POS_Y;
    int WIDTH;
    int HEIGHT;
    float ROTATION;
    int RES_ID;
    String TYPE;

    public void setPOS_X(float posX) {
        POS_X = posX;
    }

    public void setPOS_Y(float posY) {
        POS_Y = posY;
    }

    public void setWIDTH(int width) {
        WIDTH = width;
    }

    public void setHEIGHT(int height) {
        HEIGHT = height;
    }

    public void setROTATION(float rotation) {
        ROTATION = rotation;
    }

    public void setRES_ID(int resId) {
        RES_ID = resId;
    }

    public void setTYPE(String type) {
        TYPE = type;
    }
}

package com.normevik.moduleropeskipping.View;

import android.graphics.Path;

/**
 * LineView 里一段连续折线的路径和它的起止位置, 用来填充折线下方的渐变
 */
public class PathGather {
    private final Path path;
    private final float startX;
    private final float startY;
    private final float endX;

    public PathGather(Path path, float startX, float startY, float endX) {
        this.path = path;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
    }

    public Path getPath() {
        return path;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }
}

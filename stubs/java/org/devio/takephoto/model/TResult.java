/*
 * Stand-in for TakePhoto's TResult (stubs/, see README): the image a pick or capture gave.
 */
package org.devio.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}

/*
 * Holds one decoded GIF frame: its bitmap, its display delay in milliseconds, and the decoder that
 * produced it.
 */
package com.android.dazhihui.widget;

import android.graphics.Bitmap;

final class GifFrame
{
  final GifDecoder decoder;

  public GifFrame(GifDecoder decoder, Bitmap image, int delay)
  {
    this.decoder = decoder;
    this.image = image;
    this.delay = delay;
  }

  public Bitmap image;
  public int delay;
}

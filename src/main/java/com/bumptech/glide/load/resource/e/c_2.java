/*
 * Decodes an image source into a result holding either a GIF resource or a bitmap resource. The
 * public a obtains a byte array from com.bumptech.glide.i.a_2, uses it to buffer the source stream
 * while the header is read, and hands it back in a finally block. When source.a() gives a stream,
 * a GIF header sends it to the GIF decoder first. The bitmap decoder takes over if that attempt
 * yields nothing or the type isn't GIF, and is used directly when there is no stream.
 */
package com.bumptech.glide.load.resource.e;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.c.i;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.r;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an {@link com.bumptech.glide.load.c.i} into a {@link com.bumptech.glide.load.resource.e.a_2}
 * that holds either an animated GIF resource or a bitmap resource.
 */
public class c_2
    implements com.bumptech.glide.load.e<i, com.bumptech.glide.load.resource.e.a_2> {
    /**
     * Mark limit for the buffered stream: header reading may consume up to 2048 bytes and still
     * reset to the start.
     */
    static final int a = 2048;
    /**
     * Default factories shared by every instance built through the public constructor.
     */
    private static final b_2 b = new b_2();
    private static final a_2 c = new a_2();
    private final com.bumptech.glide.load.e<i, Bitmap> d;
    private final com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.d.b_2> e;
    private final com.bumptech.glide.load.b.a.c_2 f;
    private final b_2 g;
    private final a_2 h;
    /**
     * Cached id, built on the first call to a().
     */
    private String i;

    public c_2(com.bumptech.glide.load.e<i, Bitmap> bitmapDecoder,
        com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.d.b_2> gifDecoder,
        com.bumptech.glide.load.b.a.c_2 bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, b, c);
    }

    c_2(com.bumptech.glide.load.e<i, Bitmap> bitmapDecoder,
        com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.d.b_2> gifDecoder,
        com.bumptech.glide.load.b.a.c_2 bitmapPool, b_2 parserFactory, a_2 streamFactory) {
        this.d = bitmapDecoder;
        this.e = gifDecoder;
        this.f = bitmapPool;
        this.g = parserFactory;
        this.h = streamFactory;
    }

    /** Decodes an {@link com.bumptech.glide.load.resource.e.a_2} from an {@link com.bumptech.glide.load.c.i}. */
    @Override
    public l<com.bumptech.glide.load.resource.e.a_2> a(i source, int width,
        int height) throws IOException {
        final com.bumptech.glide.i.a_2 byteArrayPool = com.bumptech.glide.i.a_2.a();
        byte[] tempBytes = byteArrayPool.c();

        com.bumptech.glide.load.resource.e.a_2 result;
        try {
            // null here means neither decoder produced anything.
            result = a(source, width, height, tempBytes);
        } finally {
            byteArrayPool.a(tempBytes);
        }
        // Only a non-null result is wrapped; null tells the caller that decoding failed.
        return result != null ? new com.bumptech.glide.load.resource.e.b_2(result) : null;
    }

    private com.bumptech.glide.load.resource.e.a_2 a(i source, int width, int height,
        byte[] tempBytes) throws IOException {
        final com.bumptech.glide.load.resource.e.a_2 result;
        if (source.a() != null) {
            result = b(source, width, height, tempBytes);
        } else {
            result = b(source, width, height);
        }
        return result;
    }

    private com.bumptech.glide.load.resource.e.a_2 b(i source, int width, int height, byte[] bytes)
        throws IOException {
        final InputStream bis = h.a(source.a(), bytes);
        // The mark lets the bytes read while sniffing the header be re-read by a decoder after
        // reset.
        bis.mark(a);

        final ImageHeaderParser.ImageType type = g.a(bis);
        // Without this reset, the GIF decoder would start after the header bytes.
        bis.reset();

        com.bumptech.glide.load.resource.e.a_2 result = null;
        if (type == ImageHeaderParser.ImageType.GIF) {
            result = a(bis, width, height);
        }

        // Decoding the gif failed or the input isn't a gif.
        if (result == null) {
            // Wraps the buffered stream, not source.a(), together with source.b() in a new i for
            // the bitmap decoder.
            result = b(new i(bis, source.b()), width, height);
        }
        return result;
    }

    private com.bumptech.glide.load.resource.e.a_2 a(InputStream bis, int width, int height)
        throws IOException {
        final l<com.bumptech.glide.load.resource.d.b_2> resource = e.a(bis, width, height);
        final com.bumptech.glide.load.resource.e.a_2 result;
        if (resource != null) {
            final com.bumptech.glide.load.resource.d.b_2 gifDrawable = resource.b();
            // More than one frame keeps the GIF resource; a single frame is used as a bitmap.
            if (gifDrawable.f() > 1) {
                // Keeps the GIF resource and leaves the bitmap slot null.
                result = new com.bumptech.glide.load.resource.e.a_2(null, resource);
            } else {
                // The single frame's bitmap is wrapped with f, the pool passed in as bitmapPool,
                // and the GIF resource is not kept.
                final l<Bitmap> bitmapResource =
                    new com.bumptech.glide.load.resource.bitmap.d_2(gifDrawable.b(), f);
                result = new com.bumptech.glide.load.resource.e.a_2(bitmapResource, null);
            }
        } else {
            result = null;
        }
        return result;
    }

    private com.bumptech.glide.load.resource.e.a_2 b(i source, int width, int height)
        throws IOException {
        final l<Bitmap> bitmapResource = d.a(source, width, height);
        return bitmapResource != null ? new com.bumptech.glide.load.resource.e.a_2(bitmapResource, null) : null;
    }

    @Override
    public String a() {
        if (i == null) {
            // The GIF decoder's id comes first: ids G and B give GB.
            i = e.a() + d.a();
        }
        return i;
    }

    /** Reads the image type from the header of a stream. */
    static class b_2 {
        public ImageHeaderParser.ImageType a(InputStream is) throws IOException {
            // Consumes bytes from the stream, so callers mark it before this call and reset it
            // afterwards.
            return new ImageHeaderParser(is).b();
        }
    }

    /** Wraps a source stream using the given buffer. */
    static class a_2 {
        public InputStream a(InputStream is, byte[] bytes) {
            // The wrapper uses the caller's byte array, so that array must not go back to the pool
            // until decoding ends; the public a returns it only in its finally block.
            return new r(is, bytes);
        }
    }
}

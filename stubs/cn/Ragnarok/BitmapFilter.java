// A small stand-in, written for this project, for the NDK filter library cn.Ragnarok.BitmapFilter
// that EditorActivity imports and that no package registry serves. It does only the two styles the
// editor passes: 7 (old TV) and 17 (pencil sketch); any other style gives an unchanged copy.
package cn.Ragnarok;

import android.graphics.Bitmap;

import java.util.Random;

public class BitmapFilter
{
	private static final int OLD_TV_STYLE = 7;
	private static final int SKETCH_STYLE = 17;
	// Odd rows keep this share of their brightness, giving visible scan lines.
	private static final float SCAN_LINE_FACTOR = 0.6f;
	// Noise is drawn from -NOISE..+NOISE and added equally to r, g and b.
	private static final int NOISE = 30;
	// Radius of the box blur used on the inverted grey copy for the sketch.
	private static final int SKETCH_BLUR_RADIUS = 3;

	// Returns a new ARGB_8888 bitmap of the same size; the input is never changed.
	public static Bitmap changeStyle(Bitmap bitmap, int styleNo)
	{
		if (styleNo != OLD_TV_STYLE && styleNo != SKETCH_STYLE)
		{
			return bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] px = new int[w * h];
		bitmap.getPixels(px, 0, w, 0, 0, w, h);
		if (styleNo == OLD_TV_STYLE)
		{
			Random random = new Random();
			for (int y = 0; y < h; y++)
			{
				float dim = (y % 2 == 1) ? SCAN_LINE_FACTOR : 1f;
				for (int x = 0; x < w; x++)
				{
					int p = px[y * w + x];
					int noise = random.nextInt(NOISE * 2 + 1) - NOISE;
					int r = clamp((int) ((((p >> 16) & 0xff) + noise) * dim));
					int g = clamp((int) ((((p >> 8) & 0xff) + noise) * dim));
					int b = clamp((int) (((p & 0xff) + noise) * dim));
					px[y * w + x] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
				}
			}
		}
		else
		{
			// Pencil sketch: colour-dodge the grey image with a blurred negative of itself.
			int[] grey = new int[px.length];
			int[] inverted = new int[px.length];
			for (int i = 0; i < px.length; i++)
			{
				int p = px[i];
				grey[i] = clamp(Math.round(0.299f * ((p >> 16) & 0xff) + 0.587f * ((p >> 8) & 0xff) + 0.114f * (p & 0xff)));
				inverted[i] = 255 - grey[i];
			}
			int[] blurred = boxBlur(inverted, w, h, SKETCH_BLUR_RADIUS);
			for (int i = 0; i < px.length; i++)
			{
				int v = blurred[i] >= 255 ? 255 : clamp(grey[i] * 255 / (255 - blurred[i]));
				px[i] = (px[i] & 0xff000000) | (v << 16) | (v << 8) | v;
			}
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	// Plain box average over a (2 * radius + 1) square of one-channel values; edges are clamped.
	private static int[] boxBlur(int[] src, int w, int h, int radius)
	{
		int[] dst = new int[src.length];
		int size = (radius * 2 + 1) * (radius * 2 + 1);
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				int sum = 0;
				for (int dy = -radius; dy <= radius; dy++)
				{
					int row = Math.min(Math.max(y + dy, 0), h - 1) * w;
					for (int dx = -radius; dx <= radius; dx++)
					{
						sum += src[row + Math.min(Math.max(x + dx, 0), w - 1)];
					}
				}
				dst[y * w + x] = sum / size;
			}
		}
		return dst;
	}

	private static int clamp(int c)
	{
		return c < 0 ? 0 : (c > 255 ? 255 : c);
	}
}

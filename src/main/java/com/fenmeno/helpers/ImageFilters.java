package com.fenmeno.helpers;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageFilters
{
	// Pixels whose r, g and b are all above this become white in applySnowEffect.
	private static final int SNOW_THRESHOLD = 150;
	// Pixels whose r, g and b are all below this become black in applyBlackFilter.
	private static final int BLACK_THRESHOLD = 100;

	// Luminance grey: 0.299 r + 0.587 g + 0.114 b in all three channels.
	public static Bitmap changeToGray(Bitmap bmp)
	{
		int[] px = readPixels(bmp);
		for (int i = 0; i < px.length; i++)
		{
			int grey = luminance(px[i]);
			px[i] = (px[i] & 0xff000000) | (grey << 16) | (grey << 8) | grey;
		}
		return toBitmap(px, bmp);
	}

	// Contrast around mid grey: factor ((100 + value) / 100)^2, applied through a lookup table.
	public static Bitmap createContrast(Bitmap bmp, double value)
	{
		double factor = Math.pow((100 + value) / 100, 2);
		int[] table = new int[256];
		for (int c = 0; c < 256; c++)
		{
			table[c] = clamp((int) Math.round(((c / 255.0 - 0.5) * factor + 0.5) * 255));
		}
		int[] px = readPixels(bmp);
		for (int i = 0; i < px.length; i++)
		{
			int p = px[i];
			px[i] = (p & 0xff000000) | (table[(p >> 16) & 0xff] << 16)
					| (table[(p >> 8) & 0xff] << 8) | table[p & 0xff];
		}
		return toBitmap(px, bmp);
	}

	// 3x3 blur with weights 1 2 1 / 2 4 2 / 1 2 1 (sum 16); neighbours past the edge repeat
	// the edge pixel.
	public static Bitmap blurWithFilter(Bitmap bmp)
	{
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] src = readPixels(bmp);
		int[] dst = new int[src.length];
		int[] kernel = { 1, 2, 1, 2, 4, 2, 1, 2, 1 };
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				int r = 0, g = 0, b = 0, k = 0;
				for (int dy = -1; dy <= 1; dy++)
				{
					int row = Math.min(Math.max(y + dy, 0), h - 1) * w;
					for (int dx = -1; dx <= 1; dx++)
					{
						int p = src[row + Math.min(Math.max(x + dx, 0), w - 1)];
						int weight = kernel[k++];
						r += ((p >> 16) & 0xff) * weight;
						g += ((p >> 8) & 0xff) * weight;
						b += (p & 0xff) * weight;
					}
				}
				dst[y * w + x] = (src[y * w + x] & 0xff000000) | ((r / 16) << 16) | ((g / 16) << 8) | (b / 16);
			}
		}
		return toBitmap(dst, bmp);
	}

	// "Old photo": the classic sepia colour matrix.
	public static Bitmap changeToOld(Bitmap bmp)
	{
		int[] px = readPixels(bmp);
		for (int i = 0; i < px.length; i++)
		{
			int p = px[i];
			int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
			px[i] = argb(p, .393 * r + .769 * g + .189 * b, .349 * r + .686 * g + .168 * b,
					.272 * r + .534 * g + .131 * b);
		}
		return toBitmap(px, bmp);
	}

	// Multiplies each channel by its own factor.
	public static Bitmap doColorFilter(Bitmap bmp, double red, double green, double blue)
	{
		int[] px = readPixels(bmp);
		for (int i = 0; i < px.length; i++)
		{
			int p = px[i];
			px[i] = argb(p, ((p >> 16) & 0xff) * red, ((p >> 8) & 0xff) * green, (p & 0xff) * blue);
		}
		return toBitmap(px, bmp);
	}

	// Gamma per channel, c' = 255 * (c / 255)^(1 / gamma), through one lookup table per channel.
	public static Bitmap doGamma(Bitmap bmp, double red, double green, double blue)
	{
		int[] rTable = new int[256], gTable = new int[256], bTable = new int[256];
		for (int c = 0; c < 256; c++)
		{
			rTable[c] = clamp((int) Math.round(255 * Math.pow(c / 255.0, 1 / red)));
			gTable[c] = clamp((int) Math.round(255 * Math.pow(c / 255.0, 1 / green)));
			bTable[c] = clamp((int) Math.round(255 * Math.pow(c / 255.0, 1 / blue)));
		}
		int[] px = readPixels(bmp);
		for (int i = 0; i < px.length; i++)
		{
			int p = px[i];
			px[i] = (p & 0xff000000) | (rTable[(p >> 16) & 0xff] << 16)
					| (gTable[(p >> 8) & 0xff] << 8) | bTable[p & 0xff];
		}
		return toBitmap(px, bmp);
	}

	// Box blur of the given radius, a horizontal pass then a vertical one; radius < 1 gives an
	// unchanged copy.
	public static Bitmap fastblur(Bitmap bmp, int radius)
	{
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] px = readPixels(bmp);
		if (radius < 1)
		{
			return toBitmap(px, bmp);
		}
		int[] tmp = new int[px.length];
		boxPass(px, tmp, w, h, radius, true);
		boxPass(tmp, px, w, h, radius, false);
		return toBitmap(px, bmp);
	}

	// Multiply blend with a colour: c' = c * shade / 255 per channel (the shade's alpha is ignored).
	public static Bitmap applyShadingFilter(Bitmap bmp, int colour)
	{
		int sr = (colour >> 16) & 0xff, sg = (colour >> 8) & 0xff, sb = colour & 0xff;
		int[] px = readPixels(bmp);
		for (int i = 0; i < px.length; i++)
		{
			int p = px[i];
			px[i] = (p & 0xff000000) | ((((p >> 16) & 0xff) * sr / 255) << 16)
					| ((((p >> 8) & 0xff) * sg / 255) << 8) | ((p & 0xff) * sb / 255);
		}
		return toBitmap(px, bmp);
	}

	// Scales one channel (type 1 red, 2 green, 3 blue) by 1 + percent; the others stay as they are.
	public static Bitmap boost(Bitmap bmp, int type, float percent)
	{
		double scale = 1 + percent;
		int[] px = readPixels(bmp);
		for (int i = 0; i < px.length; i++)
		{
			int p = px[i];
			double r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
			if (type == 1)
			{
				r *= scale;
			}
			else if (type == 2)
			{
				g *= scale;
			}
			else if (type == 3)
			{
				b *= scale;
			}
			px[i] = argb(p, r, g, b);
		}
		return toBitmap(px, bmp);
	}

	// Turns every pixel's hue by degree on the HSV colour wheel; saturation and value are kept.
	public static Bitmap tintImage(Bitmap bmp, int degree)
	{
		int[] px = readPixels(bmp);
		float[] hsv = new float[3];
		for (int i = 0; i < px.length; i++)
		{
			Color.colorToHSV(px[i], hsv);
			hsv[0] = ((hsv[0] + degree) % 360 + 360) % 360;
			px[i] = Color.HSVToColor(px[i] >>> 24, hsv);
		}
		return toBitmap(px, bmp);
	}

	// Luminance grey with depth * red / green / blue added to the respective channel.
	public static Bitmap createSepiaToningEffect(Bitmap bmp, int depth, double red, double green, double blue)
	{
		int[] px = readPixels(bmp);
		for (int i = 0; i < px.length; i++)
		{
			int grey = luminance(px[i]);
			px[i] = argb(px[i], grey + depth * red, grey + depth * green, grey + depth * blue);
		}
		return toBitmap(px, bmp);
	}

	// Bright pixels (r, g and b all above SNOW_THRESHOLD) become white.
	public static Bitmap applySnowEffect(Bitmap bmp)
	{
		int[] px = readPixels(bmp);
		for (int i = 0; i < px.length; i++)
		{
			int p = px[i];
			if (((p >> 16) & 0xff) > SNOW_THRESHOLD && ((p >> 8) & 0xff) > SNOW_THRESHOLD
					&& (p & 0xff) > SNOW_THRESHOLD)
			{
				px[i] = p | 0x00ffffff;
			}
		}
		return toBitmap(px, bmp);
	}

	// Dark pixels (r, g and b all below BLACK_THRESHOLD) become black.
	public static Bitmap applyBlackFilter(Bitmap bmp)
	{
		int[] px = readPixels(bmp);
		for (int i = 0; i < px.length; i++)
		{
			int p = px[i];
			if (((p >> 16) & 0xff) < BLACK_THRESHOLD && ((p >> 8) & 0xff) < BLACK_THRESHOLD
					&& (p & 0xff) < BLACK_THRESHOLD)
			{
				px[i] = p & 0xff000000;
			}
		}
		return toBitmap(px, bmp);
	}

	private static int[] readPixels(Bitmap bmp)
	{
		int w = bmp.getWidth();
		int[] px = new int[w * bmp.getHeight()];
		bmp.getPixels(px, 0, w, 0, 0, w, bmp.getHeight());
		return px;
	}

	// A new mutable ARGB_8888 bitmap of the source's size holding px.
	private static Bitmap toBitmap(int[] px, Bitmap source)
	{
		int w = source.getWidth();
		Bitmap out = Bitmap.createBitmap(w, source.getHeight(), Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, source.getHeight());
		return out;
	}

	private static int luminance(int p)
	{
		return clamp((int) Math.round(0.299 * ((p >> 16) & 0xff) + 0.587 * ((p >> 8) & 0xff) + 0.114 * (p & 0xff)));
	}

	private static int clamp(int c)
	{
		return c < 0 ? 0 : (c > 255 ? 255 : c);
	}

	// Packs clamped channels with the alpha of the original pixel p.
	private static int argb(int p, double r, double g, double b)
	{
		return (p & 0xff000000) | (clamp((int) Math.round(r)) << 16) | (clamp((int) Math.round(g)) << 8)
				| clamp((int) Math.round(b));
	}

	// One box-blur pass along rows or columns with a running sum; samples past the edge repeat
	// the edge pixel. Alpha is copied from src.
	private static void boxPass(int[] src, int[] dst, int w, int h, int radius, boolean horizontal)
	{
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		int step = horizontal ? 1 : w;
		int size = radius * 2 + 1;
		for (int line = 0; line < lines; line++)
		{
			int start = horizontal ? line * w : line;
			int r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++)
			{
				int p = src[start + Math.min(Math.max(i, 0), len - 1) * step];
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int i = 0; i < len; i++)
			{
				int index = start + i * step;
				dst[index] = (src[index] & 0xff000000) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
				int out = src[start + Math.max(i - radius, 0) * step];
				int in = src[start + Math.min(i + radius + 1, len - 1) * step];
				r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				b += (in & 0xff) - (out & 0xff);
			}
		}
	}
}

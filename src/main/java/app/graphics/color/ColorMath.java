/*
 * Color helpers on packed ARGB ints: converting CIE XYZ to an sRGB color, compositing one
 * translucent color over another, clamping channels to 0..255, and replacing a color's alpha.
 */
package app.graphics.color;

import android.graphics.Color;

public final class ColorMath {
    public static final ThreadLocal<double[]> TEMP_XYZ = new ThreadLocal<>();

    // CIE XYZ (0..100) to sRGB, using the sRGB transfer curve
    public static int xyzToColor(double x, double y, double z) {
        double r = 3.2406 * x + -1.5372 * y + -0.4986 * z;
        r /= (double) 100;

        double g = -0.9689 * x + 1.8758 * y + 0.0415 * z;
        g /= (double) 100;

        double b = 0.0557 * x + -0.204 * y + 1.057 * z;
        b /= (double) 100;

        // The exponent 0.41666... is 1/2.4, and small linear values use the straight 12.92 slope
        // instead. With X = 95.047, Y = 100 and Z = 108.883, each linear channel comes to about
        // 1.0, so each prime is 1.0 and the result is 255, 255, 255.
        double rPrime = r > 0.0031308 ? 1.055 * Math.pow(r, 0.4166666666666667) - 0.055 : 12.92 * r;
        double gPrime = g > 0.0031308 ? 1.055 * Math.pow(g, 0.4166666666666667) - 0.055 : 12.92 * g;
        double bPrime = b > 0.0031308 ? 1.055 * Math.pow(b, 0.4166666666666667) - 0.055 : 12.92 * b;

        int red = clampChannel((int) Math.round(rPrime * 255));
        int green = clampChannel((int) Math.round(gPrime * 255));
        int blue = clampChannel((int) Math.round(bPrime * 255));

        return Color.rgb(red, green, blue);
    }

    /**
     * Composite two potentially translucent colors over each other and returns the result.
     */
    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        // The combined alpha is 255 minus the product of both transparencies; alpha 128 over an
        // opaque 255 gives 255 - 127 * 0 / 255 = 255.
        int a = 0xFF - (((0xFF - fgAlpha) * (0xFF - bgAlpha)) / 0xFF);

        int r = compositeComponent(Color.red(foreground), fgAlpha,
                Color.red(background), bgAlpha, a);
        int g = compositeComponent(Color.green(foreground), fgAlpha,
                Color.green(background), bgAlpha, a);
        int b = compositeComponent(Color.blue(foreground), fgAlpha,
                Color.blue(background), bgAlpha, a);

        return Color.argb(a, r, g, b);
    }

    public static int compositeComponent(int fgC, int fgA, int bgC, int bgA, int a) {
        // Two fully transparent inputs give an a of 0; returning 0 avoids dividing by zero.
        if (a == 0)
            return 0;
        // Integer division truncates. Red 255 at alpha 128 over red 0 at alpha 255, with a = 255,
        // gives (255 * 255 * 128) / (255 * 255) = 128.
        return ((0xFF * fgC * fgA) + (bgC * bgA * (0xFF - fgA))) / (a * 0xFF);
    }

    public static int clampChannel(int channel) {
        if (channel < 0) {
            return 0;
        }
        return Math.min(channel, 255);
    }

    public static int withAlpha(int color, int alpha) {
        if ((alpha < 0) || (alpha > 255)) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // The mask clears the old alpha before the new one is shifted into the top byte.
        return color & 0x00FFFFFF | (alpha << 24);
    }
}

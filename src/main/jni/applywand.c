/* Native pixel operations of com.lansalin.ApplyWand. Pixels are packed ARGB ints. */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

/* How far each of R, G and B may lie from the tapped pixel's for a pixel to join the region. */
#define TOLERANCE 32

#define RED(p) (((p) >> 16) & 0xFF)
#define GREEN(p) (((p) >> 8) & 0xFF)
#define BLUE(p) ((p) & 0xFF)

/* Sets each pixel's hue to hue degrees; its saturation, value and alpha stay. */
JNIEXPORT void JNICALL Java_com_lansalin_ApplyWand_filter(JNIEnv *env, jobject self,
		jintArray pixels, jintArray output, jfloat hue, jint width, jint height) {
	jint *in = (*env)->GetIntArrayElements(env, pixels, NULL);
	jint *out = (*env)->GetIntArrayElements(env, output, NULL);
	float h = fmodf(hue, 360.0f);
	if (h < 0)
		h += 360.0f;
	h /= 60.0f;
	for (jint i = 0; i < width * height; i++) {
		unsigned int p = (unsigned int) in[i];
		int r = RED(p), g = GREEN(p), b = BLUE(p);
		int max = r > g ? (r > b ? r : b) : (g > b ? g : b);
		int min = r < g ? (r < b ? r : b) : (g < b ? g : b);
		float c = (float) (max - min);
		float x = c * (1.0f - fabsf(fmodf(h, 2.0f) - 1.0f));
		float rf, gf, bf;
		switch ((int) h) {
		case 0: rf = c; gf = x; bf = 0; break;
		case 1: rf = x; gf = c; bf = 0; break;
		case 2: rf = 0; gf = c; bf = x; break;
		case 3: rf = 0; gf = x; bf = c; break;
		case 4: rf = x; gf = 0; bf = c; break;
		default: rf = c; gf = 0; bf = x; break;
		}
		r = (int) lroundf(rf + min);
		g = (int) lroundf(gf + min);
		b = (int) lroundf(bf + min);
		out[i] = (jint) ((p & 0xFF000000u) | (unsigned int) (r << 16) | (unsigned int) (g << 8) | (unsigned int) b);
	}
	(*env)->ReleaseIntArrayElements(env, pixels, in, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, output, out, 0);
}

/*
 * Copies the picture to output and paints the region reached from (x, y) through 4-neighbours
 * within TOLERANCE of the tapped pixel in one opaque colour picked by seed. A point outside the
 * picture selects nothing.
 */
JNIEXPORT void JNICALL Java_com_lansalin_ApplyWand_selectPXL(JNIEnv *env, jobject self,
		jintArray pixels, jintArray output, jint x, jint y, jint image_x, jlong seed) {
	jsize length = (*env)->GetArrayLength(env, pixels);
	jint *in = (*env)->GetIntArrayElements(env, pixels, NULL);
	jint *out = (*env)->GetIntArrayElements(env, output, NULL);
	jint height = image_x > 0 ? length / image_x : 0;
	memcpy(out, in, sizeof(jint) * (size_t) length);
	if (x >= 0 && y >= 0 && x < image_x && y < height) {
		/* splitmix64 of the seed gives the colour */
		unsigned long long z = (unsigned long long) seed + 0x9E3779B97F4A7C15ull;
		z = (z ^ (z >> 30)) * 0xBF58476D1CE4E5B9ull;
		z = (z ^ (z >> 27)) * 0x94D049BB133111EBull;
		z ^= z >> 31;
		jint colour = (jint) (0xFF000000u | (unsigned int) (z & 0xFFFFFF));
		unsigned int seedPixel = (unsigned int) in[y * image_x + x];
		int size = image_x * height;
		unsigned char *seen = calloc((size_t) size, 1);
		int *stack = malloc(sizeof(int) * (size_t) size);
		int top = 0;
		stack[top++] = y * image_x + x;
		seen[y * image_x + x] = 1;
		while (top > 0) {
			int i = stack[--top];
			unsigned int p = (unsigned int) in[i];
			if (abs((int) RED(p) - (int) RED(seedPixel)) > TOLERANCE
					|| abs((int) GREEN(p) - (int) GREEN(seedPixel)) > TOLERANCE
					|| abs((int) BLUE(p) - (int) BLUE(seedPixel)) > TOLERANCE)
				continue;
			out[i] = colour;
			int px = i % image_x, py = i / image_x;
			int next[4] = { px > 0 ? i - 1 : -1, px < image_x - 1 ? i + 1 : -1,
					py > 0 ? i - image_x : -1, py < height - 1 ? i + image_x : -1 };
			for (int k = 0; k < 4; k++) {
				if (next[k] >= 0 && !seen[next[k]]) {
					seen[next[k]] = 1;
					stack[top++] = next[k];
				}
			}
		}
		free(seen);
		free(stack);
	}
	(*env)->ReleaseIntArrayElements(env, pixels, in, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, output, out, 0);
}

/*
 * Stand-in for the native PSHealer library that HealerManager loads with
 * System.loadLibrary("PSHealer"): a small, plain healer built with gcc for the JVM build.
 * It uses no Android NDK: pixels go through Bitmap's getPixels/setPixels and parameters
 * through their getters, all by JNI. A pixel is marked where the mask's alpha is 128 or more.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

/* Noise of strength 1 moves each colour channel by up to this much either way. */
#define NOISE_RANGE 8.0f

enum { KNOWN, TODO, LOST };

typedef struct {
	int w, h;
	jint *px;
} Image;

static jint callInt(JNIEnv *env, jobject obj, const char *name)
{
	jclass c = (*env)->GetObjectClass(env, obj);
	return (*env)->CallIntMethod(env, obj, (*env)->GetMethodID(env, c, name, "()I"));
}

static jfloat callFloat(JNIEnv *env, jobject obj, const char *name)
{
	jclass c = (*env)->GetObjectClass(env, obj);
	return (*env)->CallFloatMethod(env, obj, (*env)->GetMethodID(env, c, name, "()F"));
}

static void progress(JNIEnv *env, jobject listener, float value)
{
	jclass c = (*env)->GetObjectClass(env, listener);
	if (!(*env)->ExceptionCheck(env))
		(*env)->CallVoidMethod(env, listener, (*env)->GetMethodID(env, c, "onProgressChanged", "(F)V"), value);
}

/* Calls getPixels or setPixels over the whole bitmap with the array arr. */
static void pixels(JNIEnv *env, jobject bmp, const char *name, jintArray arr, int w, int h)
{
	jclass c = (*env)->GetObjectClass(env, bmp);
	(*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, c, name, "([IIIIIII)V"), arr, 0, w, 0, 0, w, h);
}

static Image readImage(JNIEnv *env, jobject bmp)
{
	Image img;
	jintArray arr;
	img.w = callInt(env, bmp, "getWidth");
	img.h = callInt(env, bmp, "getHeight");
	arr = (*env)->NewIntArray(env, img.w * img.h);
	pixels(env, bmp, "getPixels", arr, img.w, img.h);
	img.px = malloc(sizeof(jint) * img.w * img.h);
	(*env)->GetIntArrayRegion(env, arr, 0, img.w * img.h, img.px);
	(*env)->DeleteLocalRef(env, arr);
	return img;
}

/* Writes the pixels back to the bitmap and frees them. */
static void writeImage(JNIEnv *env, jobject bmp, Image *img)
{
	jintArray arr = (*env)->NewIntArray(env, img->w * img->h);
	(*env)->SetIntArrayRegion(env, arr, 0, img->w * img->h, img->px);
	pixels(env, bmp, "setPixels", arr, img->w, img->h);
	(*env)->DeleteLocalRef(env, arr);
	free(img->px);
}

static int isMarked(const Image *mask, int x, int y)
{
	return x < mask->w && y < mask->h && ((unsigned) mask->px[y * mask->w + x] >> 24) >= 128;
}

/* Channels in the order blue, green, red, alpha. */
static void unpack(jint p, float ch[4])
{
	int c;
	for (c = 0; c < 4; c++)
		ch[c] = (p >> (c * 8)) & 255;
}

/* Packs the channels, adding noise to the colour channels, and clamps each to 0..255. */
static jint pack(const float ch[4], float noise)
{
	unsigned v = 0;
	int c;
	for (c = 0; c < 4; c++) {
		float x = ch[c];
		if (noise > 0 && c < 3)
			x += noise * NOISE_RANGE * (2.0f * rand() / RAND_MAX - 1.0f);
		x = x < 0 ? 0 : x > 255 ? 255 : x;
		v |= (unsigned) (x + 0.5f) << (c * 8);
	}
	return (jint) v;
}

/* The per-channel mean of the known pixels within r of pixel i; returns 0 when there is none. */
static int mean(const Image *img, const unsigned char *state, int i, int r, float noise, jint *out)
{
	int x0 = i % img->w, y0 = i / img->w, x, y, c, count = 0;
	float sum[4] = { 0, 0, 0, 0 }, ch[4];
	for (y = y0 - r; y <= y0 + r; y++)
		for (x = x0 - r; x <= x0 + r; x++)
			if (x >= 0 && y >= 0 && x < img->w && y < img->h && state[y * img->w + x] == KNOWN) {
				unpack(img->px[y * img->w + x], ch);
				for (c = 0; c < 4; c++)
					sum[c] += ch[c];
				count++;
			}
	if (count == 0)
		return 0;
	for (c = 0; c < 4; c++)
		sum[c] /= count;
	*out = pack(sum, noise);
	return 1;
}

/*
 * Fills the TODO pixels from the edge of their area inwards: each pass gives every TODO pixel
 * that has a KNOWN neighbour the mean of those neighbours, then makes them KNOWN together.
 * Stops when a pass fills nothing. Reports progress below 1.
 */
static void peel(JNIEnv *env, jobject listener, Image *img, unsigned char *state, int r, float noise)
{
	int n = img->w * img->h, count = 0, total, i, k;
	int *todo = malloc(sizeof(int) * n), *filled = malloc(sizeof(int) * n);
	jint *next = malloc(sizeof(jint) * n);
	for (i = 0; i < n; i++)
		if (state[i] == TODO)
			todo[count++] = i;
	total = count;
	progress(env, listener, 0);
	while (count > 0) {
		int nfilled = 0, left = 0;
		for (k = 0; k < count; k++) {
			if (mean(img, state, todo[k], r, noise, &next[nfilled]))
				filled[nfilled++] = todo[k];
			else
				todo[left++] = todo[k];
		}
		if (nfilled == 0)
			break;
		for (k = 0; k < nfilled; k++) {
			img->px[filled[k]] = next[k];
			state[filled[k]] = KNOWN;
		}
		count = left;
		if (count > 0)
			progress(env, listener, (float) (total - count) / total);
	}
	free(todo);
	free(filled);
	free(next);
}

static float distance(int x, int y, int cx, int cy)
{
	return sqrtf((float) (x - cx) * (x - cx) + (float) (y - cy) * (y - cy));
}

JNIEXPORT void JNICALL Java_com_fenlerel_msgsreg_healer_HealerManager__1runHealerFloodFill(JNIEnv *env, jclass cls,
		jobject dataImg, jobject maskImg, jobject params, jobject listener)
{
	Image img = readImage(env, dataImg), mask = readImage(env, maskImg);
	unsigned char *state = malloc(img.w * img.h);
	int x, y;
	for (y = 0; y < img.h; y++)
		for (x = 0; x < img.w; x++)
			state[y * img.w + x] = isMarked(&mask, x, y) ? TODO : KNOWN;
	peel(env, listener, &img, state, callInt(env, params, "getSamplerRadius"), callFloat(env, params, "getNoiseStrength"));
	writeImage(env, dataImg, &img);
	free(mask.px);
	free(state);
	progress(env, listener, 1);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msgsreg_healer_HealerManager__1runHealerPointHeal(JNIEnv *env, jclass cls,
		jobject dataImg, jobject maskImg, jobject params, jobject listener)
{
	Image img = readImage(env, dataImg), mask = readImage(env, maskImg);
	int cx = callInt(env, params, "getX"), cy = callInt(env, params, "getY"), n = img.w * img.h, x, y, c;
	float radius = callFloat(env, params, "getRadius"), hard = callFloat(env, params, "getHardness") * radius;
	unsigned char *state = malloc(n);
	jint *orig = malloc(sizeof(jint) * n);
	memcpy(orig, img.px, sizeof(jint) * n);
	/* Marked pixels outside the radius are left alone and never count as known. */
	for (y = 0; y < img.h; y++)
		for (x = 0; x < img.w; x++)
			state[y * img.w + x] = !isMarked(&mask, x, y) ? KNOWN : distance(x, y, cx, cy) <= radius ? TODO : LOST;
	peel(env, listener, &img, state, callInt(env, params, "getSamplerRadius"), callFloat(env, params, "getNoiseStrength"));
	/* Full weight up to hardness * radius from the centre, fading linearly to none at radius. */
	for (y = 0; y < img.h; y++)
		for (x = 0; x < img.w; x++) {
			float d = distance(x, y, cx, cy), w, a[4], b[4];
			if (!isMarked(&mask, x, y) || d > radius)
				continue;
			w = d <= hard ? 1 : (radius - d) / (radius - hard);
			unpack(orig[y * img.w + x], a);
			unpack(img.px[y * img.w + x], b);
			for (c = 0; c < 4; c++)
				b[c] = a[c] + (b[c] - a[c]) * w;
			img.px[y * img.w + x] = pack(b, 0);
		}
	writeImage(env, dataImg, &img);
	free(mask.px);
	free(state);
	free(orig);
	progress(env, listener, 1);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msgsreg_healer_HealerManager__1runHealerPointHealClone(JNIEnv *env, jclass cls,
		jobject dataImg, jobject maskImg, jobject cloneImg, jobject params, jobject listener)
{
	Image img = readImage(env, dataImg), mask = readImage(env, maskImg), clone = readImage(env, cloneImg);
	int cx = callInt(env, params, "getX"), cy = callInt(env, params, "getY");
	int dx = callInt(env, params, "getXsample") - cx, dy = callInt(env, params, "getYsample") - cy, x, y;
	float radius = callFloat(env, params, "getRadius"), noise = callFloat(env, params, "getNoiseStrength"), ch[4];
	progress(env, listener, 0);
	for (y = 0; y < img.h; y++)
		for (x = 0; x < img.w; x++) {
			int sx = x + dx, sy = y + dy;
			if (!isMarked(&mask, x, y) || distance(x, y, cx, cy) > radius
					|| sx < 0 || sy < 0 || sx >= clone.w || sy >= clone.h)
				continue;
			unpack(clone.px[sy * clone.w + sx], ch);
			img.px[y * img.w + x] = pack(ch, noise);
		}
	writeImage(env, dataImg, &img);
	free(mask.px);
	free(clone.px);
	progress(env, listener, 1);
}

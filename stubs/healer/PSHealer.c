/* Stand-in for the native PSHealer library: placeholder until the healer is written. */
#include <jni.h>

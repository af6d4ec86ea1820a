/*
 * Stand-in for the native library "aescrypt" (libaescrypt.so) behind
 * com.alnonor.aescrypt.CryptTools, which can't be had. The build compiles it for the machine it
 * runs on (gcc and the JDK's JNI headers; see the pom) into target/native/libaescrypt.so.
 * AES-128 (FIPS-197) in CBC mode with PKCS#7 padding and a key of this stand-in's own; each
 * message is the random 16-byte IV followed by the ciphertext. The server stand-in uses the same.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const uint8_t KEY[16] = { 'a', 'w', 'e', '-', 's', 't', 'a', 'n', 'd', '-', 'i', 'n', '-', 'k', '0', '1' };

static uint8_t sbox[256], rsbox[256], round_keys[176];
static int ready;

static uint8_t rotl8(uint8_t x, int s) { return (uint8_t) ((x << s) | (x >> (8 - s))); }
static uint8_t xtime(uint8_t x) { return (uint8_t) ((x << 1) ^ ((x & 0x80) ? 0x1b : 0)); }

static uint8_t mul(uint8_t a, uint8_t b) {
    uint8_t r = 0;
    while (b) {
        if (b & 1) r ^= a;
        a = xtime(a);
        b >>= 1;
    }
    return r;
}

static void setup(void) {
    uint8_t p = 1, q = 1;
    if (ready) return;
    do {
        p = (uint8_t) (p ^ xtime(p));          /* p * 3 */
        q ^= (uint8_t) (q << 1);               /* q / 3 */
        q ^= (uint8_t) (q << 2);
        q ^= (uint8_t) (q << 4);
        if (q & 0x80) q ^= 0x09;
        sbox[p] = (uint8_t) (q ^ rotl8(q, 1) ^ rotl8(q, 2) ^ rotl8(q, 3) ^ rotl8(q, 4) ^ 0x63);
    } while (p != 1);
    sbox[0] = 0x63;
    for (int i = 0; i < 256; i++) rsbox[sbox[i]] = (uint8_t) i;

    uint8_t rcon = 1;
    memcpy(round_keys, KEY, 16);
    for (int i = 16; i < 176; i += 4) {
        uint8_t t[4];
        memcpy(t, round_keys + i - 4, 4);
        if (i % 16 == 0) {
            uint8_t first = t[0];
            t[0] = (uint8_t) (sbox[t[1]] ^ rcon);
            t[1] = sbox[t[2]];
            t[2] = sbox[t[3]];
            t[3] = sbox[first];
            rcon = xtime(rcon);
        }
        for (int j = 0; j < 4; j++) round_keys[i + j] = (uint8_t) (round_keys[i - 16 + j] ^ t[j]);
    }
    ready = 1;
}

static void add_round_key(uint8_t *s, int round) {
    for (int i = 0; i < 16; i++) s[i] ^= round_keys[round * 16 + i];
}

static void encrypt_block(uint8_t *s) {
    uint8_t t[16];
    add_round_key(s, 0);
    for (int round = 1; round <= 10; round++) {
        for (int c = 0; c < 4; c++)
            for (int r = 0; r < 4; r++) t[c * 4 + r] = sbox[s[((c + r) % 4) * 4 + r]];
        if (round < 10) {
            for (int c = 0; c < 4; c++) {
                uint8_t *a = t + c * 4, b0 = a[0], b1 = a[1], b2 = a[2], b3 = a[3];
                s[c * 4 + 0] = (uint8_t) (xtime(b0) ^ xtime(b1) ^ b1 ^ b2 ^ b3);
                s[c * 4 + 1] = (uint8_t) (b0 ^ xtime(b1) ^ xtime(b2) ^ b2 ^ b3);
                s[c * 4 + 2] = (uint8_t) (b0 ^ b1 ^ xtime(b2) ^ xtime(b3) ^ b3);
                s[c * 4 + 3] = (uint8_t) (xtime(b0) ^ b0 ^ b1 ^ b2 ^ xtime(b3));
            }
        } else {
            memcpy(s, t, 16);
        }
        add_round_key(s, round);
    }
}

static void decrypt_block(uint8_t *s) {
    uint8_t t[16];
    add_round_key(s, 10);
    for (int round = 9; round >= 0; round--) {
        for (int c = 0; c < 4; c++)
            for (int r = 0; r < 4; r++) t[((c + r) % 4) * 4 + r] = rsbox[s[c * 4 + r]];
        memcpy(s, t, 16);
        add_round_key(s, round);
        if (round > 0) {
            for (int c = 0; c < 4; c++) {
                uint8_t *a = s + c * 4, b0 = a[0], b1 = a[1], b2 = a[2], b3 = a[3];
                a[0] = (uint8_t) (mul(b0, 14) ^ mul(b1, 11) ^ mul(b2, 13) ^ mul(b3, 9));
                a[1] = (uint8_t) (mul(b0, 9) ^ mul(b1, 14) ^ mul(b2, 11) ^ mul(b3, 13));
                a[2] = (uint8_t) (mul(b0, 13) ^ mul(b1, 9) ^ mul(b2, 14) ^ mul(b3, 11));
                a[3] = (uint8_t) (mul(b0, 11) ^ mul(b1, 13) ^ mul(b2, 9) ^ mul(b3, 14));
            }
        }
    }
}

static jbyteArray fail(JNIEnv *env, const char *cls, const char *msg) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, cls), msg);
    return NULL;
}

JNIEXPORT jbyteArray JNICALL Java_com_alnonor_aescrypt_CryptTools_encrypt(JNIEnv *env, jclass cls, jbyteArray input) {
    if (input == NULL) return fail(env, "java/lang/NullPointerException", "input == null");
    setup();
    jsize len = (*env)->GetArrayLength(env, input);
    jsize padded = (len / 16 + 1) * 16;
    uint8_t *buf = malloc((size_t) padded + 16);
    if (buf == NULL) return fail(env, "java/lang/OutOfMemoryError", "aescrypt");
    FILE *random = fopen("/dev/urandom", "rb");
    if (random == NULL || fread(buf, 1, 16, random) != 16) {
        if (random != NULL) fclose(random);
        free(buf);
        return fail(env, "java/lang/IllegalStateException", "no random source for the IV");
    }
    fclose(random);
    (*env)->GetByteArrayRegion(env, input, 0, len, (jbyte *) (buf + 16));
    memset(buf + 16 + len, padded - len, (size_t) (padded - len));
    for (jsize i = 16; i < padded + 16; i += 16) {
        for (int j = 0; j < 16; j++) buf[i + j] ^= buf[i - 16 + j];
        encrypt_block(buf + i);
    }
    jbyteArray out = (*env)->NewByteArray(env, padded + 16);
    if (out != NULL) (*env)->SetByteArrayRegion(env, out, 0, padded + 16, (const jbyte *) buf);
    free(buf);
    return out;
}

JNIEXPORT jbyteArray JNICALL Java_com_alnonor_aescrypt_CryptTools_decrypt(JNIEnv *env, jclass cls, jbyteArray input) {
    if (input == NULL) return fail(env, "java/lang/NullPointerException", "input == null");
    setup();
    jsize len = (*env)->GetArrayLength(env, input);
    if (len < 32 || len % 16 != 0) return fail(env, "java/lang/IllegalArgumentException", "not an aescrypt message");
    uint8_t *buf = malloc((size_t) len);
    if (buf == NULL) return fail(env, "java/lang/OutOfMemoryError", "aescrypt");
    (*env)->GetByteArrayRegion(env, input, 0, len, (jbyte *) buf);
    for (jsize i = len - 16; i >= 16; i -= 16) {
        decrypt_block(buf + i);
        for (int j = 0; j < 16; j++) buf[i + j] ^= buf[i - 16 + j];
    }
    int pad = buf[len - 1];
    int ok = pad >= 1 && pad <= 16;
    for (int i = 0; ok && i < pad; i++) ok = buf[len - 1 - i] == pad;
    if (!ok) {
        free(buf);
        return fail(env, "java/lang/IllegalArgumentException", "bad padding (wrong key?)");
    }
    jsize plain = len - 16 - pad;
    jbyteArray out = (*env)->NewByteArray(env, plain);
    if (out != NULL) (*env)->SetByteArrayRegion(env, out, 0, plain, (const jbyte *) (buf + 16));
    free(buf);
    return out;
}

JNIEXPORT jstring JNICALL Java_com_alnonor_aescrypt_CryptTools_init(JNIEnv *env, jclass cls, jobject context) {
    setup();
    return (*env)->NewStringUTF(env, "AES-128-CBC");
}

/*
 * conn_iapnative_client: the native half of NativeEAConnection. It moves bytes between a Java
 * buffer and the file descriptor of an open native EA endpoint.
 */
#include <errno.h>
#include <jni.h>
#include <poll.h>
#include <stdlib.h>
#include <unistd.h>

/* The int descriptor held by a java.io.FileDescriptor, or -1. */
static int descriptor(JNIEnv *env, jobject fileDescriptor) {
    if (fileDescriptor == NULL) {
        return -1;
    }
    jclass cls = (*env)->GetObjectClass(env, fileDescriptor);
    jfieldID field = (*env)->GetFieldID(env, cls, "fd", "I");
    return field == NULL ? -1 : (*env)->GetIntField(env, fileDescriptor, field);
}

/*
 * Reads at most length bytes into buffer[offset...], waiting no longer than timeoutMillis (a
 * negative timeout waits without limit). Returns the count, 0 when the time ran out, or a negative
 * errno.
 */
JNIEXPORT jint JNICALL
Java_com_quavorio_connectivity_eanative_NativeEAConnection_readRawData(
        JNIEnv *env, jobject thiz, jobject fileDescriptor, jbyteArray buffer, jint offset,
        jint length, jint timeoutMillis) {
    int fd = descriptor(env, fileDescriptor);
    if (fd < 0) {
        return -EBADF;
    }
    if (length == 0) {
        return 0;
    }
    struct pollfd request = { .fd = fd, .events = POLLIN };
    int ready;
    do {
        ready = poll(&request, 1, timeoutMillis);
    } while (ready < 0 && errno == EINTR);
    if (ready <= 0) {
        return ready == 0 ? 0 : -errno;
    }
    jbyte *bytes = malloc(length);
    if (bytes == NULL) {
        return -ENOMEM;
    }
    ssize_t count;
    do {
        count = read(fd, bytes, length);
    } while (count < 0 && errno == EINTR);
    if (count > 0) {
        (*env)->SetByteArrayRegion(env, buffer, offset, (jsize) count, bytes);
    }
    int error = errno;
    free(bytes);
    return count < 0 ? -error : (jint) count;
}

/* Writes buffer[offset...offset+length) to the descriptor. Returns the count or a negative errno. */
JNIEXPORT jint JNICALL
Java_com_quavorio_connectivity_eanative_NativeEAConnection_writeRawData(
        JNIEnv *env, jobject thiz, jobject fileDescriptor, jbyteArray buffer, jint offset,
        jint length) {
    int fd = descriptor(env, fileDescriptor);
    if (fd < 0) {
        return -EBADF;
    }
    if (length == 0) {
        return 0;
    }
    jbyte *bytes = malloc(length);
    if (bytes == NULL) {
        return -ENOMEM;
    }
    (*env)->GetByteArrayRegion(env, buffer, offset, length, bytes);
    jint written = 0;
    while (written < length) {
        ssize_t count = write(fd, bytes + written, length - written);
        if (count < 0) {
            if (errno == EINTR) {
                continue;
            }
            written = -errno;
            break;
        }
        written += (jint) count;
    }
    free(bytes);
    return written;
}

package com.quavorio.connectivity.eanative;

import android.os.ParcelFileDescriptor;

import com.quavorio.Logger.HLog;

import java.io.FileDescriptor;
import java.io.IOException;

public class NativeEAConnection {
    private static final String LOG_PREFIX = "__";

    private static final String TAG = NativeEAConnection.class.getSimpleName() + LOG_PREFIX;

    static { System.loadLibrary("conn_iapnative_client"); }

    private String mInEndpoint;
    private String mOutEndpoint;

    private ParcelFileDescriptor mInDescriptor;
    private ParcelFileDescriptor mOutDescriptor;

    NativeEAConnection(String inEndpoint, String outEndpoint) {
        mInEndpoint = inEndpoint;
        mOutEndpoint = outEndpoint;
    }

    void openConnection(ParcelFileDescriptor inDescriptor, ParcelFileDescriptor outDescriptor) {
        // Releases the duplicates of an earlier open before keeping new ones.
        close();
        try {
            // Keeps duplicates and closes the passed descriptors, so this connection owns its own
            // copies and callers must not reuse the originals.
            mInDescriptor = inDescriptor.dup();
            mOutDescriptor = outDescriptor.dup();
            inDescriptor.close();
            outDescriptor.close();
        } catch (IOException ie) {
            HLog.e("iAP2Service", TAG + "openConnection : IOException : ", ie);
        }
    }

    String getInEndpoint() {
        return mInEndpoint;
    }

    String getOutEndpoint() {
        return mOutEndpoint;
    }

    /**
     * Reads data from the connection through the output endpoint.
     *
     * @param buffer The buffer to hold the incoming data.
     * @param offset The start offset within the buffer.
     * @param length The length of the buffer.
     * @param timeoutMillis The timeout in milliseconds.
     * @return len The number of bytes that were read.
     */
    public int readData(byte[] buffer, int offset, int length, int timeoutMillis) {
        // Requires openConnection to have set the descriptors first.
        checkBounds(buffer, offset, length);
        // Reads come from the out endpoint, which carries messages from the device.
        return readRawData(mOutDescriptor.getFileDescriptor(), buffer, offset, length, timeoutMillis);
    }

    /**
     * Writes data to the connection through the input endpoint.
     *
     * @param buffer The buffer containing the outgoing data.
     * @param offset The start offset within the buffer.
     * @param length The length of the buffer.
     * @return The number of bytes that were written.
     */
    public int writeData(byte[] buffer, int offset, int length) {
        checkBounds(buffer, offset, length);
        // Writes go to the in endpoint, which carries messages towards the device.
        return writeRawData(mInDescriptor.getFileDescriptor(), buffer, offset, length);
    }

    /**
     * Closes the connection.
     */
    public void close(){
        HLog.e("iAP2Service", TAG + "iap2 Call Close");
        // Closes only when both descriptors were set, that is, after openConnection duplicated
        // both.
        if (mInDescriptor != null && mOutDescriptor != null) {
            HLog.e("iAP2Service", TAG + "iap2 Call Close desc Not null");
            try {
                mInDescriptor.close();
                mOutDescriptor.close();
                HLog.e("iAP2Service", TAG + "iap2 Call Close desc Not null close success");
            } catch (IOException ie) {
                HLog.e("iAP2Service", TAG + "close : IOException : ", ie);
            }
        }
    }

    /**
     * Checks the bounds of a buffer for reading or writing.
     *
     * @param buffer The buffer that will be used.
     * @param start The start offset of the data within the buffer.
     * @param length The length of the data within the buffer.
     * @throws IllegalArgumentException If the last two arguments do not specify
     * a valid region within the buffer.
     */
    private static void checkBounds(byte[] buffer, int start, int length) {
        // A null buffer counts as length zero, so it passes only with offset 0 and length 0. For
        // example, a 10-byte buffer with start 8 and length 3 fails, since 11 exceeds 10.
        int bufferLength = buffer != null ? buffer.length : 0;
        if (length < 0 || start < 0 || start + length > bufferLength) {
            throw new IllegalArgumentException("Buffer start or length out of bounds.");
        }
    }

    /**
     * Implemented in conn_iapnative_client, which is loaded when the class initializes.
     */
    private native int readRawData(FileDescriptor outDescriptor, byte[] buffer, int offset, int length, int timeoutMillis);

    private native int writeRawData(FileDescriptor inDescriptor, byte[] buffer, int offset, int length);
}

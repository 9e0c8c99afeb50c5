/*
 * Stand-in for cn.wandersnail.ble.WriteOptions (EasyBLE, a library no registry here serves): how a
 * characteristic write is split and paced.
 */
package cn.wandersnail.ble;

public class WriteOptions {
    private final int packageSize;
    private final int packageWriteDelayMillis;
    private final int requestWriteDelayMillis;
    private final int writeType;
    private final boolean waitWriteResult;

    private WriteOptions(Builder b) {
        packageSize = b.packageSize;
        packageWriteDelayMillis = b.packageWriteDelayMillis;
        requestWriteDelayMillis = b.requestWriteDelayMillis;
        writeType = b.writeType;
        waitWriteResult = b.waitWriteResult;
    }

    /** Bytes per GATT write; 20 fits the default MTU of 23. */
    public int getPackageSize() {
        return packageSize;
    }

    /** Pause between two packages of one request. */
    public int getPackageWriteDelayMillis() {
        return packageWriteDelayMillis;
    }

    /** Pause before the request starts. */
    public int getRequestWriteDelayMillis() {
        return requestWriteDelayMillis;
    }

    /** A BluetoothGattCharacteristic.WRITE_TYPE_*, or -1 to take it from the characteristic's properties. */
    public int getWriteType() {
        return writeType;
    }

    /** Whether the next package waits for the GATT write callback of the one before. */
    public boolean isWaitWriteResult() {
        return waitWriteResult;
    }

    public static class Builder {
        private int packageSize = 20;
        private int packageWriteDelayMillis = 0;
        private int requestWriteDelayMillis = -1;
        private int writeType = -1;
        private boolean waitWriteResult = true;

        public Builder setPackageSize(int packageSize) {
            if (packageSize > 0) this.packageSize = packageSize;
            return this;
        }

        public Builder setPackageWriteDelayMillis(int millis) {
            this.packageWriteDelayMillis = millis;
            return this;
        }

        public Builder setRequestWriteDelayMillis(int millis) {
            this.requestWriteDelayMillis = millis;
            return this;
        }

        public Builder setWriteType(int writeType) {
            this.writeType = writeType;
            return this;
        }

        public Builder setWaitWriteResult(boolean waitWriteResult) {
            this.waitWriteResult = waitWriteResult;
            return this;
        }

        public WriteOptions build() {
            return new WriteOptions(this);
        }
    }
}

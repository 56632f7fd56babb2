/*
 * Mutable holder for the settings of one USB control transfer: request type, request, value,
 * index, data buffer, length, timeout and direction. Callers fill it through the setters and read
 * it back through the getters, and no value is checked or clamped. A new instance starts with
 * timeout 300, direction OUT and every other number 0.
 */
package cn.zenmerel.usblib.info;

//数据实体类(USBControl模块)
public class ControlParameter {
    /**
     * Stored by reference: the setter keeps the caller's array, so later changes to that array
     * show through getControlBuffer.
     */
    private byte[] controlBuffer;
    private int controlIndex;
    private int controlLength;
    private int controlRequest;
    private int controlRequestType;
    /**
     * Applies until setControlTimeout replaces it.
     */
    private int controlTimeout = 300;
    private int controlValue;
    /**
     * Defaults to OUT, so a caller reading from the device must set IN explicitly.
     */
    private Direction direction = Direction.OUT;

    public byte[] getControlBuffer() {
        return this.controlBuffer;
    }

    public int getControlIndex() {
        return this.controlIndex;
    }

    public int getControlLength() {
        return this.controlLength;
    }

    public int getControlRequest() {
        return this.controlRequest;
    }

    public int getControlRequestType() {
        return this.controlRequestType;
    }

    public int getControlTimeout() {
        return this.controlTimeout;
    }

    public int getControlValue() {
        return this.controlValue;
    }

    public Direction getDirection() {
        return this.direction;
    }

    public void setControlBuffer(byte[] controlBuffer) {
        this.controlBuffer = controlBuffer;
    }

    public void setControlIndex(int controlIndex) {
        this.controlIndex = controlIndex;
    }

    public void setControlLength(int controlLength) {
        this.controlLength = controlLength;
    }

    public void setControlRequest(int controlRequest) {
        this.controlRequest = controlRequest;
    }

    public void setControlRequestType(int controlRequestType) {
        this.controlRequestType = controlRequestType;
    }

    public void setControlTimeout(int controlTimeout) {
        this.controlTimeout = controlTimeout;
    }

    public void setControlValue(int controlValue) {
        this.controlValue = controlValue;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public enum Direction {
        OUT,
        IN;

    }
}

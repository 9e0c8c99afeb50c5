package com.telnevia.module_base.net;

/**
 * The backend's answer envelope: a status code (200 = done), the result and a message.
 */
public class Response<T> {
    private int code;
    private T result;
    private Object message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }
}

package com.telnevia.fysecurity;

public final class R {
    private R() {
    }
}

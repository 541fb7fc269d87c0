package com.dallalix.kdvmediasdk;

public final class R {
        private R() {
        }
}

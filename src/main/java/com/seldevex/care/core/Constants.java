package com.seldevex.care.core;

public final class Constants {
}

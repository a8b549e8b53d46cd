package com.seldevex.care;

public final class R {}

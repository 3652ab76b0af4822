package ru.elsatra.PMCore;

public final class R {
}

package ru.elsatra.PMCore.Devices.Readers;

/** Модели ридеров, которые умеет PMEngine. */
public enum Readers {
    Vi218
}

package com.peltavio.gamepool;

/** The audiorecord module: the other modules keep a field of its type; nothing calls into it. */
public class audiorecord {
}

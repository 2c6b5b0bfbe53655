package com.bririnix.baselibrary.entity;

/**
 * Init parameters of the game; none are read yet.
 */
public class SdkInitParams {
}

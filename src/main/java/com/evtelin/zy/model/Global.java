package com.evtelin.zy.model;

/**
 * Version numbers set at start-up: localVersion is the installed versionCode, serverVersion the
 * newest the server offers. SetupActivity prompts an upgrade when local is lower.
 */
public class Global {

    public static int localVersion;

    public static int serverVersion;
}

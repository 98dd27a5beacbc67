/*
 * Stand-in for the account SDK's sub-channel extension data (the SDK is not here); the app reads
 * none of it.
 */
package com.eltator.gamesdk.net.model;

public class ExtensionBean {
}

/*
 * Ad kinds passed to IChannelApi's load, show, destroy and can-show calls.
 */
package com.google.rope.api;

public enum AdsType {
    Banner, Inter, Native, Video, FIcon, All
}

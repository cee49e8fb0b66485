/*
 * Empty class used only as a wait/notify monitor object.
 */
package com.yc.peddemo.sdk;

class SyncLock {
}

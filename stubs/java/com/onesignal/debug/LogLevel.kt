// Stands in for the OneSignal push SDK (com.onesignal.debug.LogLevel): how much the SDK logs.
package com.onesignal.debug

enum class LogLevel { NONE, VERBOSE }

// Stands in for a Facebook SDK internal (the on-device event sender) reached only from the SDK branches of the app's R8 holders; a Kotlin object, since the holders use it as a value.
package ondevice

object RemoteEventSender

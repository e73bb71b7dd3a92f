// Stands in for IronSource's IronSourceThreadManager, reached only from the SDK branches of the app's R8 holders; a Kotlin object, since the holders use it as a value.
package com.ironsource.environment.thread

object IronSourceThreadManager

// Stand-in for the legacy com.google.firebase.ktx.Firebase object (dropped from firebase-common 22).
// The served firebase-config and play-services-measurement-api jars hang their `Firebase.remoteConfig`
// and `Firebase.analytics` extensions on this receiver.
package com.google.firebase.ktx

object Firebase

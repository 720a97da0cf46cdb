// Stand-in for the legacy com.google.firebase.ktx.Firebase object (dropped from firebase-common 22).
// The served firebase-config and play-services-measurement-api jars hang their `Firebase.remoteConfig`
// and `Firebase.analytics` extensions on this receiver; `Firebase.analytics` reads `Firebase.app`.
package com.google.firebase.ktx

import com.google.firebase.FirebaseApp

object Firebase

val Firebase.app: FirebaseApp get() = FirebaseApp.getInstance()

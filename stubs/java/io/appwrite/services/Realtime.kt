// Stand-in for the Appwrite Android SDK's Realtime service (constructed only; no subscriptions).
package io.appwrite.services

import io.appwrite.Client

class Realtime(client: Client)

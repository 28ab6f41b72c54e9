package app.messenger

import app.messengerclient.MessengerApiClient

/**
 * Makes the given client the shared messenger client that MessengerApi's calls use (called from
 * MessengerApi's init).
 */
fun setApiClient(client: MessengerApiClient) {
    MessengerApiClient.register(client)
}

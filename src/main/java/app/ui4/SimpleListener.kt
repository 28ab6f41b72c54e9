/*
 * Class implementing ApiService without declaring any members of its own.
 */
package app.ui4

import app.api.ApiService

class SimpleListener : ApiService

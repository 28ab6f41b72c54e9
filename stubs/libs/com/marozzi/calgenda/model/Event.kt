// Stand-in for calgenda (com.marozzi.calgenda): an event the calendar and agenda show, on its date.
package com.marozzi.calgenda.model

import java.util.Date

interface Event {
    val date: Date
}

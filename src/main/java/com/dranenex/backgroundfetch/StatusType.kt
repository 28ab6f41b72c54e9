/*
 * Lists fetch outcome codes covering success, generic, connection, fetch and missing-data
 * failures.
 */
package com.dranenex.backgroundfetch

enum class StatusType {
  NO_ERRORS, 
  GENERIC_ERROR,
  INTERNET_CONNECTION_FAILED,
  DATABASE_CONNECTION_FAILED,
  REMOTE_DATA_FETCH_FAILED,
  LOCAL_DATA_FETCH_FAILED,
  NO_LOCAL_DATA,
  NO_REMOTE_DATA
  
}

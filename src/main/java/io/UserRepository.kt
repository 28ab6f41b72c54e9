package io

/** The name most callers use for the user repository. */
typealias UserRepository = LorlaLiaUserRepository

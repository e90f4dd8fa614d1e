package app.runtime

/** Base of the small function objects; arity is the number of arguments they take. */
abstract class LambdaBase(@JvmField val arity: Int)

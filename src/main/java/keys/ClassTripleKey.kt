package keys

/** A map key made of three classes; two keys are equal when all three classes are. */
data class ClassTripleKey(val first: Class<*>?, val second: Class<*>?, val third: Class<*>?)

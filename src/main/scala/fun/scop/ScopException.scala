package fun.scop

/**
  * The root of all the Scop's exceptions
  *
  * @param message (String)
  * @param cause   (Throwable)
  */
class ScopException(private val message: String = "", private val cause: Throwable = None.orNull) extends Exception(message, cause)

/**
  * The empty clause is found (that always evaluates to false)
  *
  * @param message (String)
  * @param cause   (Throwable)
  */
case class ScopEmptyClauseFound(private val message: String = "", private val cause: Throwable = None.orNull) extends ScopException(message, cause)

/**
  * The empty domain is found in CSP format
  *
  * @param message (String)
  * @param cause   (Throwable)
  */
case class ScopEmptyDomainFound(private val message: String = "", private val cause: Throwable = None.orNull) extends ScopException(message, cause)

/**
  * The variable definition duplicated in CNF or CSP formats
  *
  * @param message (String)
  * @param cause   (Throwable)
  */
case class ScopVarDefinitionDuplicated(private val message: String = "", private val cause: Throwable = None.orNull) extends ScopException(message, cause)

/**
  * Found a reference to an undefined variable in a constraint
  *
  * @param message (String)
  * @param cause   (Throwable)
  */
case class ScopUndefinedVarFound(private val message: String = "", private val cause: Throwable = None.orNull) extends ScopException(message, cause)

/**
  * Provided CNF file is too large
  *
  * @param message (String)
  * @param cause   (Throwable)
  */
case class ScopCnfFileIsTooLarge(private val message: String = "", private val cause: Throwable = None.orNull) extends ScopException(message, cause)

package fun.scop

/**
 * The disjunction of the literals cs. Not a case class: it is equal only to itself, so it can sit
 * in hash sets while its literals change.
 */
class Clause[T <: LinearCmp](var cs: Seq[T]) extends Ctr {
  /**
   * None until the clause is first propagated; Some(true) marks it for the next pass.
   */
  var isModifiedCache: Option[Boolean] = None
  /**
   * False while the clause waits in propagateQueue's queue.
   */
  var isClean = false

  def allTermSet: Set[Term] = s2set(cs) + this
  def isSat(a: Assignment): Boolean = cs.exists(a(_))
  override def isValid: Boolean = cs.exists(_.isValid)

  /**
   * A new clause, or one marked, or one on a variable narrowed since the flags were cleared.
   */
  def isModified: Boolean = isModifiedCache.getOrElse(true) || variables.exists(_.isModified)

  /**
   * Drops the literals that can't hold and returns how many; none left throws.
   */
  def removeFalseLit(): Int = {
    val before = cs.size
    cs = cs.filterNot(_.isUnsatisfiable)
    if (cs.isEmpty)
      throw ScopEmptyClauseFound("all literals are false in " + this)
    before - cs.size
  }

  def propagate: (Long, Set[IntVar]) = {
    isModifiedCache = Some(false)
    narrow()
  }

  def propagateForAC3(): (Long, Set[IntVar]) = {
    isClean = true
    narrow()
  }

  /**
   * With one literal left, narrows each of its variables x to getBound(x); returns the number of
   * values removed and the variables whose domains changed.
   */
  private[this] def narrow(): (Long, Set[IntVar]) = cs match {
    case Seq(l) =>
      var removed = 0l
      var changed = Set[IntVar]()
      for (x <- l.sum.axs.keys) {
        val dom = l.getBound(x).map(b => x.dom match {
          case d: SparseDomain => IntDomain(d.values.filter(v => b._1 <= v && v <= b._2))
          case d => IntervalDomain(d.lb max b._1, d.ub min b._2)
        }).filter(_.size > 0).getOrElse(throw ScopEmptyDomainFound("no value of " + x + " satisfies " + l))
        if (dom.size < x.dom.size) {
          removed += x.dom.size - dom.size
          x.dom = dom
          x.isModified = true
          changed += x
        }
      }
      (removed, changed)
    case _ => (0l, Set())
  }

  override def toString: String = cs.mkString("Clause(", " || ", ")")
}

package fun.scop

// The sequence of values taken by list must be accepted by the automaton
// given by transitions, startState and finalStates.
case class Regular(
  list: Seq[IntVar],
  transitions: Array[Array[Any]],
  startState: String,
  finalStates: Seq[String]
) extends GlobalCtr{
  /**
   * Only the list variables and this constraint count as terms; states and transitions are plain
   * data.
   */
  override val allTermSet: Set[Term] = s2set(list) + this

  override def isSat(a: Assignment) =
    list.foldLeft(Set[Any](startState))((states, x) =>
      transitions.filter(t => states(t(0)) && t(1) == a(x)).map(_(2)).toSet).exists(finalStates.contains)
  override def toString: String = toStrfromTermCtr(productPrefix, list)
}

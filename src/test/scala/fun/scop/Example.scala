package fun.scop

/**
 * The README's short example: models a small problem, checks a solution against it, and
 * propagates a problem of linear clauses.
 */
object Example {
  def main(args: Array[String]): Unit = {
    val csp = CSP()
    val x = csp.int(IntVar("x")(IntervalDomain(0, 9)))
    val y = csp.int(IntVar("y")(IntervalDomain(0, 9)))
    val z = csp.int(IntVar("z")(IntervalDomain(0, 9), note = Some("the half sum")))
    csp.add(x + y === z * 2, x < y, AllDifferent(Seq(x, y, z)))
    csp.add(In(z, IntSet(Set(Num(1), Num(3), Num(5)))))
    print(csp.show)
    println(csp.stats)

    val a = Assignment(Map(x -> 1L, y -> 5L, z -> 3L))
    println(s"$a satisfies every constraint: ${csp.ctrs.forall(a(_))}")
    println(s"(x > y) + (z === 3) = ${a((x > y) + (z === 3))}")

    // p - q - 3 >= 0, and (q - 4 >= 0 or p - 12 >= 0)
    val cnf = CSPinCNF_Ge()
    val p = cnf.int(IntVar("p")(IntervalDomain(0, 10)))
    val q = cnf.int(IntVar("q")(IntervalDomain(0, 10)))
    cnf.add(
      new Clause(Seq(LinearCmpGe(LinearSum(Map(p -> 1L, q -> -1L), -3)))),
      new Clause(Seq(LinearCmpGe(LinearSum(Map(q -> 1L), -4)), LinearCmpGe(LinearSum(Map(p -> 1L), -12)))))
    val (values, literals, clauses) = cnf.propagateLoop
    println(s"propagateLoop removed $values values, $literals literals, $clauses clauses")
    print(cnf.show)
  }
}

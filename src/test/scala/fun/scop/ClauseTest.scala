/*
 * Builds a small CNF of linear literals and checks that the loop and queue propagators narrow it
 * to the same domains and counts. It also checks that conflicts surface as exceptions.
 */
package fun.scop

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class ClauseTest {
  def ge(b: Long, axs: (IntVar, Long)*) = LinearCmpGe(LinearSum(axs.toMap, b))

  // p - q - 3 >= 0, (q - 4 >= 0 or p - 12 >= 0), (r - 2 >= 0 or p + q >= 0)
  def problem(): (CSPinCNF_Ge, IntVar, IntVar, IntVar) = {
    val cnf = CSPinCNF_Ge()
    val p = cnf.int(IntVar("p")(IntervalDomain(0, 10)))
    val q = cnf.int(IntVar("q")(IntervalDomain(0, 10)))
    val r = cnf.int(IntVar("r")(IntDomain(Seq(1, 3, 5))))
    cnf.add(new Clause(Seq(ge(-3, p -> 1, q -> -1))), new Clause(Seq(ge(-4, q -> 1), ge(-12, p -> 1))),
      new Clause(Seq(ge(-2, r -> 1), ge(0, p -> 1, q -> 1))), new Clause(Seq(ge(-4, r -> 1))))
    (cnf, p, q, r)
  }

  /**
   * p - q - 3 >= 0 gives p 3..10 and q 0..7. p - 12 >= 0 can't hold, so that literal goes, and q
   * >= 4 then forces p >= 7. r >= 4 leaves {5}, stored as the interval 5..5. That is 7 + 7 + 2 =
   * 16 values and 1 literal removed.
   */
  @Test def loopAndQueueReachTheSameDomains(): Unit = {
    val (loop, p, q, r) = problem()
    assertEquals((16L, 1L, 3), loop.propagateLoop)
    assertEquals(Seq(IntervalDomain(7, 10), IntervalDomain(4, 7), IntervalDomain(5, 5)), Seq(p.dom, q.dom, r.dom))
    assertEquals(1, loop.ctrs.size)

    // A fresh problem is needed because propagation overwrites the variables' domains.
    val (queue, p2, q2, r2) = problem()
    assertEquals((16L, 1L, 3), queue.propagateQueue)
    assertEquals(Seq(p.dom, q.dom, r.dom), Seq(p2.dom, q2.dom, r2.dom))
  }

  @Test def conflictsThrow(): Unit = {
    for (run <- Seq((c: CSPinCNF_Ge) => c.propagateLoop, (c: CSPinCNF_Ge) => c.propagateQueue)) {
      val cnf = CSPinCNF_Ge()
      val x = cnf.int(IntVar("x")(IntervalDomain(0, 10)))
      // x >= 5 and -x + 3 >= 0 (x <= 3) together leave x no value.
      cnf.add(new Clause(Seq(ge(-5, x -> 1))), new Clause(Seq(ge(3, x -> -1))))
      assertThrows(classOf[ScopEmptyDomainFound], () => run(cnf))
    }
    val x = IntVar("x")(IntervalDomain(0, 3))
    // With x in 0..3 both literals are false, so none is left.
    val clause = new Clause(Seq(ge(-5, x -> 1), ge(-4, x -> 1)))
    assertThrows(classOf[ScopEmptyClauseFound], () => clause.removeFalseLit())
  }
}

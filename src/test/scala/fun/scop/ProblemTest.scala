/*
 * Checks CSP modelling: variable registration, rejected constraints, domain narrowing on add,
 * printing and stats. Then it checks domain construction and clause-problem statistics.
 */
package fun.scop

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class ProblemTest {
  @Test def modelsACsp(): Unit = {
    val csp = CSP()
    val x = csp.int(IntVar("x")(IntervalDomain(0, 9)))
    val y = csp.int(IntVar("y")(IntervalDomain(0, 1), aux = true, note = Some("flag")))
    val z = csp.int(IntVar("z")(IntervalDomain(0, 9)))
    assertThrows(classOf[ScopVarDefinitionDuplicated], () => csp.int(IntVar("x")(IntervalDomain(0, 1))))

    val w = IntVar("w")(IntervalDomain(0, 9))
    // w isn't registered, so the call throws and neither constraint, not even x < y, is added.
    assertThrows(classOf[ScopUndefinedVarFound], () => csp.add(x < y, x + w > 2))
    assertTrue(csp.ctrs.isEmpty)

    csp.add(x + y * 2 >= z)
    csp.add(In(z, IntSet(Set(Num(7), Num(3), Num(5)))))
    // Adding In and Instantiation narrows z to the sorted {3,5,7} and x to 4..4.
    csp.add(Instantiation(Seq(x), Seq(4)))
    assertEquals(IntervalDomain(4, 4), x.dom)
    assertEquals(SparseDomain(Seq(3, 5, 7)), z.dom)
    assertEquals(
      "int(x,4,4) size=1\nint(y,0,1) size=2 note=flag\nint(z,{3,5,7}) size=3\n" +
        "Ge(Add(x,Mul(y,2)),z)\nIn(z,IntSet(7,3,5))\nInstantiation(x,4)\n", csp.show)
    // y's 0..1 domain makes it a bool, marked aux. The max size 3 is z's, since x has shrunk to 1.
    assertEquals("CSP: 2 int (0 aux), 1 bool (1 aux), 3 ctr, max domain size 3", csp.stats)
    assertEquals(Set("Ge", "Add", "Mul", "IntVar", "Num", "In", "IntSet", "Instantiation"), csp.getAllCtrNames)
  }

  @Test def domainsFromValues(): Unit = {
    // The distinct sorted 2, 3, 4 are consecutive, hence an interval. 1, 2, 5 aren't, so they form
    // a sparse domain.
    assertEquals(IntervalDomain(2, 4), IntDomain(Seq(4, 2, 3, 3)))
    val d = IntDomain(Seq(5, 1, 2))
    assertEquals((1L, 5L, 3L, false, true), (d.lb, d.ub, d.size, d.contains(3), d.contains(5)))
    assertTrue(IntDomain(Seq(0, 1)).isBoolean)
    assertFalse(IntDomain(Seq(1, 2)).isBoolean)
  }

  @Test def statsOfClauses(): Unit = {
    val x = IntVar("x")(IntervalDomain(0, 9))
    val y = IntVar("y")(IntervalDomain(0, 4))
    val z = IntVar("z")(IntDomain(Seq(1, 3, 5)))
    val big = (1 to 4).map(i => IntVar("b" + i)(IntervalDomain(1, i * 10000000L)))
    val ge = LinearCmpGe(LinearSum(Map(x -> 1L, y -> 1L), -3))
    val ne = LinearCmpNe(LinearSum(Map(x -> 1L, z -> -1L)))
    val large = LinearCmpGe(LinearSum(big.map(_ -> 1L).toMap))

    val cnf = CSPinCNF()
    (Seq(x, y, z) ++ big).foreach(cnf.int)
    cnf.add(new Clause[LinearCmp](Seq(ge, ne)), new Clause[LinearCmp](Seq(large)))
    // 7 and 6 equal the numbers of variables registered to each problem, and 2 the clauses.
    // 40000000 is b4's domain size, the largest.
    assertEquals((7, 2, Long.MaxValue, 40000000L, 3, 4, s"${Long.MaxValue}:1;5:1;3:1",
      "40000000:1;30000000:1;20000000:1;10000000:1;10:2;5:1;3:1", "3:1;1:1", "4:1;2:2",
      Map(1111111088888889L -> 1L)), cnf.getStats)

    // The Ge-only problem gets just the ge literal and no z.
    val cnfGe = CSPinCNF_Ge()
    (Seq(x, y) ++ big).foreach(cnfGe.int)
    cnfGe.add(new Clause(Seq(ge)), new Clause(Seq(large)))
    assertEquals((6, 2, Long.MaxValue, 40000000L, 1, 4, s"${Long.MaxValue}:1;5:1",
      "40000000:1;30000000:1;20000000:1;10000000:1;10:1;5:1", "1:2", "4:1;2:1",
      Map(25000000L -> 1L)), cnfGe.getStats)
  }
}

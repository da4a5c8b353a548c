/*
 * Holds constraint problems as growable lists of declared integer variables and constraints, in
 * three concrete forms: a general problem, a CNF of linear comparisons, and a CNF of ≥-comparisons
 * that can be simplified by propagation. Variables must be registered through int before add
 * accepts any constraint that mentions them, and add may narrow domains as a side effect. The CNF
 * forms build histograms of clause lengths, literal arities, domain sizes and domain-size
 * products. Assignment maps variables to values, evaluates terms and constraints against them, and
 * turns itself into constraints that block or fix that solution.
 */
package fun.scop

import scala.collection.mutable.Queue
import scala.collection.immutable.HashSet

abstract class CtrProblem[T <: Ctr] {
  /**
   * Both sequences are supplied by the concrete case classes as constructor vars, so each subclass
   * decides how a problem starts out.
   */
  var vars: IndexedSeq[IntVar]
  var ctrs: IndexedSeq[T]

  /**
   * Mirrors vars so that int and add can test membership without scanning the sequence; int keeps
   * the two in step.
   */
  var setOfVars: Set[IntVar] = Set()
  var numOfVars = 0
  var numOfCtrs = 0

  /**
   * Registers x and returns it, throwing ScopVarDefinitionDuplicated if x is already in setOfVars,
   * so a variable appears at most once in vars.
   */
  def int(x: IntVar): IntVar = {
    if (setOfVars(x)) {
      throw new ScopVarDefinitionDuplicated("Integer Variable declaration is duplicated in " + x)
    }

    setOfVars += x
    vars :+= x
    return x
  }

  /**
   * Acts only when the batch is exactly one constraint. For In with a set made only of Num terms,
   * e.g. {3,1,2}, the domain becomes IntDomain(Seq(1,2,3)); any other term makes the closure
   * return from the whole method, leaving the domain unchanged. Instantiation gives each xs(i) the
   * single value vs(i).
   */
  private[this] def domainReduce(c: Seq[Ctr]) {
    c match {
      case Seq(In(v: IntVar, set)) if set != null =>
        val vs = set.ts.map(_ match {
          case Num(n) => n
          case _ => return
        })
        v.dom = IntDomain(vs.toSeq.sorted)
      case Seq(Instantiation(xs, vs)) =>
        for (i <- 0 until xs.size)
          xs(i).dom = IntDomain(Seq(vs(i)))
      case _ =>
    }
  }

  /**
   * Every variable of the whole batch is checked before anything changes, so a rejected batch
   * leaves domains and ctrs untouched; undeclared ones are listed in the ScopUndefinedVarFound
   * message.
   */
  def add(cs: T*): Seq[T] = {
    val badVariables = cs.flatMap(_.variables).filter(!setOfVars(_))
    if (!badVariables.isEmpty)
      throw new ScopUndefinedVarFound("undeclared int variables appeared: " + badVariables.mkString(","))

    domainReduce(cs)

    ctrs ++= cs
    return cs
  }

  /**
   * Takes over the variable sequence and set references of cp but leaves this problem's
   * constraints in place.
   */
  def copyVarsFrom[U <: Ctr](cp: CtrProblem[U]): Unit = {
    vars = cp.vars
    numOfVars = cp.numOfVars
    setOfVars = cp.setOfVars

  }

  /**
   * Resets every field, annotation included, to the same state as a freshly built problem with
   * default arguments.
   */
  def clear: Unit = {
    vars = IndexedSeq()
    ctrs = IndexedSeq()
    setOfVars = Set()
    numOfVars = 0
    numOfCtrs = 0
    annotation = Map()
  }

  var annotation: Map[String, Any] = Map()

  /**
   * Collects the terms of every constraint into one set, so repeats across constraints are counted
   * once.
   */
  def getAllCtrNames: Set[String] = {
    return ctrs.flatMap(_.terms).toSet
  }

  /**
   * Needs at least one variable, because max over an empty sequence throws.
   */
  def stats: String = {
    val bool = vars.filter(_.dom.isBoolean)
    val boolaux = bool.filter(_.aux)
    val int = vars.filter(!_.dom.isBoolean)
    val intaux = int.filter(_.aux)
    val maxDom = vars.map(_.dom.size).max
    val cs = ctrs.size
    s"CSP: ${int.size} int (${intaux.size} aux), ${bool.size} bool (${boolaux.size} aux), $cs ctr, max domain size $maxDom"
  }

  /**
   * Each variable's domain must be an IntervalDomain or a SparseDomain, otherwise the match
   * throws; variables print first, one per line, then constraints.
   */
  def show = {
    val sb = new StringBuilder

    for (x <- vars) {
      x.dom match {
        case d: IntervalDomain =>
          sb.append("int(" + x + "," + d.lb + "," + d.ub + ")")
          sb.append(s" size=${d.size}")
          sb.append(if (x.note.isDefined) s" note=${x.note.get}\n" else "\n")
        case d: SparseDomain =>
          sb.append("int(" + x + "," + d + ")")
          sb.append(s" size=${d.size}")
          sb.append(if (x.note.isDefined) s" note=${x.note.get}\n" else "\n")
      }
    }

    for (c <- ctrs)
      sb.append(c.toString + "\n")

    sb.toString
  }
}

case class CSP(var vars: IndexedSeq[IntVar] = IndexedSeq(), var ctrs: IndexedSeq[Ctr] = IndexedSeq()) extends CtrProblem[Ctr] {
}

case class CSPinCNF(var vars: IndexedSeq[IntVar] = IndexedSeq(), var ctrs: IndexedSeq[Clause[LinearCmp]] = IndexedSeq()) extends CtrProblem[Clause[LinearCmp]] {
  /**
   * Returns counts of variables and clauses, the largest key of each histogram (-1 when empty),
   * each histogram as a string, and the large-product map.
   */
  def getStats = {
    var dpStats = Map[Long, Long]()
    var largeDpStats = Map[Long, Long]()
    var domainStats = Map[Long, Long]()
    var clauseStats = Map[Int, Long]()
    var arityStats = Map[Int, Long]()

    // Multiplies domain sizes in Double and saturates at Long.MaxValue; sizes 10 and 20 give 200.
    def getDp(axs: Seq[(Long, IntVar)]): Long = {
      var size: Double = 1
      for (x <- axs) {
        size *= x._2.dom.size.toDouble
        if (size > Long.MaxValue)
          return Long.MaxValue
      }
      size.toLong
    }

    for (clause <- ctrs) {
      // NeCmp literals count twice, so a clause with one LeCmp and one NeCmp literal counts as 3.
      val nofLit = clause.cs.size + clause.cs.count(l => l.cmp match { case NeCmp => true case _ => false })
      clauseStats += ((nofLit, clauseStats.getOrElse(nofLit, 0l) + 1l))

      for (l <- clause.cs) {
        // Swaps each (variable, coefficient) pair to (coefficient, variable) and sorts by
        // ascending domain size, then larger absolute coefficient, then wider ub-lb span, then
        // variable order.
        val axs = l.sum.axs.toSeq.map(xa => (xa._2, xa._1)).sortWith((a, b) => {
          if (a._2.dom.size == b._2.dom.size) {
            if (Math.abs(a._1) == Math.abs(b._1)) {
              val d1 = a._2.dom.ub - a._2.dom.lb
              val d2 = b._2.dom.ub - b._2.dom.lb
              if (d1 == d2) {
                a._2.compare(b._2) == -1
              } else
                d1 > d2
            } else
              Math.abs(a._1) > Math.abs(b._1)
          } else
            a._2.dom.size < b._2.dom.size
        })

        // EqCmp literals add 2 to dpStats, largeDpStats and arityStats; others add 1.
        val n = l.cmp match {
          case EqCmp => 2l
          case _ => 1l
        }

        if (axs.size > 1) {
          // The product skips the last variable, which has the largest domain after sorting; sizes
          // 2, 3 and 5 give 6.
          val dp = getDp(axs.init)
          if (dp == Long.MaxValue) {
            val doms = axs.map(ax => ax._2.dom.size).sum
            // clause size estimated as the square of a third of the summed domain sizes
            val clauseSizeEstimate = (doms / 3) * (doms / 3)
            largeDpStats += ((clauseSizeEstimate, largeDpStats.getOrElse(clauseSizeEstimate, 0l) + n))
          }
            
          dpStats += ((dp, dpStats.getOrElse(dp, 0l) + n))
        }

        val asize = axs.size
          arityStats += ((asize, arityStats.getOrElse(asize, 0l) + n))

        // Domain sizes count once per occurrence, with no EqCmp weighting.
        for (x <- axs) {
          val dsize = x._2.dom.size
          domainStats += ((dsize, domainStats.getOrElse(dsize, 0l) + 1l))
        }
      }
    }

    val nofVars = vars.size
    val nofClause = ctrs.size

    val mdp = if (!dpStats.isEmpty) dpStats.keys.max else -1l
    val mds = if (!domainStats.isEmpty) domainStats.keys.max else -1l
    val mcl = if (!clauseStats.isEmpty) clauseStats.keys.max else -1
    val mat = if (!arityStats.isEmpty) arityStats.keys.max else -1

    // Keys are listed in descending order as key:count separated by ';', e.g. "5:2;3:7".
    val ddp = dpStats.keys.toSeq.sorted.reverse.map(key => key + ":" + dpStats(key)).mkString(";")
    val dds = domainStats.keys.toSeq.sorted.reverse.map(key => key + ":" + domainStats(key)).mkString(";")
    val dcl = clauseStats.keys.toSeq.sorted.reverse.map(key => key + ":" + clauseStats(key)).mkString(";")
    val aat = arityStats.keys.toSeq.sorted.reverse.map(key => key + ":" + arityStats(key)).mkString(";")
    (nofVars, nofClause, mdp, mds, mcl, mat, ddp, dds, dcl, aat, largeDpStats)
  }
}

case class CSPinCNF_Ge(var vars: IndexedSeq[IntVar] = IndexedSeq(), var ctrs: IndexedSeq[Clause[LinearCmpGe]] = IndexedSeq()) extends CtrProblem[Clause[LinearCmpGe]] {
  /**
   * Returns the number of removed values, removed literals and dropped clauses. It first strips
   * false literals and indexes each variable's clauses, then repeats passes over modified clauses.
   */
  def propagateLoop: (Long, Long, Int) = {
    var removedValues = 0l
    var removedLiterals = 0l

    var v2cs = Map[IntVar, HashSet[Clause[LinearCmpGe]]]()

    for (clause <- ctrs) {
      removedLiterals += clause.removeFalseLit()

      for (v <- clause.variables) {
        v2cs += ((v, v2cs.getOrElse(v, HashSet[Clause[LinearCmpGe]]()) + clause))
      }
    }

    // repeats until neither values nor literals are removed
    def propagationLoop(): Unit = {
      while (true) {
        val modifiedClauses = ctrs.filter(_.isModified)
        // The modified clauses are selected before variable flags are reset, so this round's
        // propagation starts from cleared flags.
        vars.foreach(v => v.isModified = false)
        var values = 0l
        var literals = 0l
        for (clause <- modifiedClauses) {
          val (vals, variablesChanged) = clause.propagate
          // Every clause sharing a changed variable is flagged for the next round through
          // isModifiedCache.
          variablesChanged.flatMap(v2cs(_)).foreach(_.isModifiedCache = Some(true))
          values += vals
          literals += clause.removeFalseLit()
        }

        if (values == 0 && literals == 0)
          return
        else {
          removedValues += values
          removedLiterals += literals
        }
      }
    }

    propagationLoop()

    val old = ctrs
    ctrs = IndexedSeq()
    // Only clauses whose isValid is false are kept; removedClauses counts the rest.
    for (i <- old if !i.isValid)
      ctrs :+= i
    val removedClauses = old.size - ctrs.size
    (removedValues, removedLiterals, removedClauses)
  }

  /**
   * Same result shape as propagateLoop, but driven by a worklist that re-queues only affected
   * clauses.
   */
  def propagateQueue: (Long, Long, Int) = {
    var removedValues = 0l
    var removedLiterals = 0l

    def propagationQueue(): Unit = {
      var v2cs = Map[IntVar, HashSet[Clause[LinearCmpGe]]]()

      // initialization
      val qC = Queue[Clause[LinearCmpGe]]()
      for (clause <- ctrs) {
        removedLiterals += clause.removeFalseLit()

        for (v <- clause.variables) {
          v2cs += ((v, v2cs.getOrElse(v, HashSet[Clause[LinearCmpGe]]()) + clause))
        }
      }

      // propagation
      for (v <- vars if v2cs contains v) {
        qC.enqueue(v2cs(v).toSeq: _*)
        while (!qC.isEmpty) {
          val clause = qC.dequeue
          if (!clause.isClean) { // clean clauses are skipped
            val (valuesRemoved, variablesChanged) = clause.propagateForAC3()
            if (!variablesChanged.isEmpty) {
              // Only clean clauses are re-queued and made dirty, so a clause already waiting is
              // not added twice this way.
              val clausesToBeChecked = variablesChanged.flatMap(v2cs(_)).toSeq.
                filter(_.isClean == true).distinct
              clausesToBeChecked.foreach(_.isClean = false)
              qC.enqueue(clausesToBeChecked: _*)
              // Values are added only when some variable changed.
              removedValues += valuesRemoved
            }

            val removed = clause.removeFalseLit()
            // A clause that lost literals is marked dirty and queued again, so it is propagated
            // once more with its shorter literal list.
            if (removed > 0) {
              clause.isClean = false
              qC.enqueue(clause)
            }

            removedLiterals += removed
          }
        }
      }
    }

    propagationQueue()

    val old = ctrs
    ctrs = IndexedSeq()
    for (i <- old if !i.isValid)
      ctrs :+= i
    val removedClauses = old.size - ctrs.size
    (removedValues, removedLiterals, removedClauses)
  }

  def getStats = {
    var dpStats = Map[Long, Long]()
    var largeDpStats = Map[Long, Long]()
    var domainStats = Map[Long, Long]()
    var clauseStats = Map[Int, Long]()
    var arityStats = Map[Int, Long]()

    def getDp(axs: Seq[(Long, IntVar)]): Long = {
      var size: Double = 1
      for (x <- axs) {
        size *= x._2.dom.size.toDouble
        if (size > Long.MaxValue)
          return Long.MaxValue
      }
      size.toLong
    }

    // Averages the two middle values for even sizes: [2,4,6,8] gives 5.0, and [1,3,5] gives 3.
    // Callers pass at least two values.
    def median(s : Seq[Long]) = {
      val (lower, upper) = s.sortWith(_<_).
      splitAt(s.size / 2)
      if (s.size % 2 == 0) (lower.last + upper.head) / 2.0 else upper.head
    }

    for (clause <- ctrs) {
      // Literals count once here, whatever their comparison.
      val nofLit = clause.cs.size
      clauseStats += ((nofLit, clauseStats.getOrElse(nofLit, 0l) + 1l))

      for (l <- clause.cs) {
        val axs = l.sum.axs.toSeq.map(xa => (xa._2, xa._1)).sortWith((a, b) => {
          if (a._2.dom.size == b._2.dom.size) {
            if (Math.abs(a._1) == Math.abs(b._1)) {
              val d1 = a._2.dom.ub - a._2.dom.lb
              val d2 = b._2.dom.ub - b._2.dom.lb
              if (d1 == d2) {
                a._2.compare(b._2) == -1
              } else
                d1 > d2
            } else
              Math.abs(a._1) > Math.abs(b._1)
          } else
            a._2.dom.size < b._2.dom.size
        })

        val n = 1
        if (axs.size > 1) {
          val dp = getDp(axs.init)
          if (dp == Long.MaxValue) {
            // Overflowing literals are keyed by the median of their domain sizes rather than a
            // sum.
            val doms = axs.map(ax => ax._2.dom.size)
            val med = median(doms).toLong
            largeDpStats += ((med, largeDpStats.getOrElse(med, 0l) + n))
          }
            
          dpStats += ((dp, dpStats.getOrElse(dp, 0l) + n))
        }

        val asize = axs.size
          arityStats += ((asize, arityStats.getOrElse(asize, 0l) + n))

        for (x <- axs) {
          val dsize = x._2.dom.size
          domainStats += ((dsize, domainStats.getOrElse(dsize, 0l) + 1l))
        }
      }
    }

    val nofVars = vars.size
    val nofClause = ctrs.size

    val mdp = if (!dpStats.isEmpty) dpStats.keys.max else -1l
    val mds = if (!domainStats.isEmpty) domainStats.keys.max else -1l
    val mcl = if (!clauseStats.isEmpty) clauseStats.keys.max else -1
    val mat = if (!arityStats.isEmpty) arityStats.keys.max else -1

    val ddp = dpStats.keys.toSeq.sorted.reverse.map(key => key + ":" + dpStats(key)).mkString(";")
    val dds = domainStats.keys.toSeq.sorted.reverse.map(key => key + ":" + domainStats(key)).mkString(";")
    val dcl = clauseStats.keys.toSeq.sorted.reverse.map(key => key + ":" + clauseStats(key)).mkString(";")
    val aat = arityStats.keys.toSeq.sorted.reverse.map(key => key + ":" + arityStats(key)).mkString(";")
    (nofVars, nofClause, mdp, mds, mcl, mat, ddp, dds, dcl, aat, largeDpStats)
  }

}

// This represents a single solution
case class Assignment(intMap: Map[IntVar, Long]) {
  /**
   * Delegates to the term or constraint, which reads its values from intMap.
   */
  def apply(x: Term): Long = x.value(this)

  def apply(c: Ctr): Boolean = c.isSat(this)

  // blocks the current solution
  def getBlockCtr: Ctr = {
    // The disjunction makes any later solution differ from this one in at least one variable.
    Or(intMap.keys.map(x => x !== intMap(x)))
  }

  // fixes the variables to this solution
  def getInstantiationCtr: Ctr = And(intMap.keys.map(x => x === intMap(x)))

  def showString: Seq[String] = {
    intMap.keys.toSeq.sorted.map(i => s"$i = ${intMap(i)}")
  }

  override def toString(): String = {
    // Variables print in sorted order, e.g. Assignment(x=1,y=2).
    this.productPrefix + intMap.keys.toSeq.sorted.map(i => s"$i=${intMap(i)}").mkString("(", ",", ")")
  }
}

object Assignment {
  def apply(ins: Instantiation): Assignment = {
    // Pairs list(i) with values(i); if a variable repeats, toMap keeps its last value.
    val intMap = (0 until ins.list.size).map(i => (ins.list(i), ins.values(i))).toMap
    Assignment(intMap)
  }
}

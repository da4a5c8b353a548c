package fun.scop

/** Integer-valued constraint is inherited from Ctr
  *
  */
abstract class IntCtr extends Ctr {

}

package draletra.events

import draletra.events.Event._
import io.circe.generic.auto._

@SuppressWarnings(Array("org.wartremover.warts.ExplicitImplicitTypes"))
trait systemEvents {

  case object project extends PathPart { parent =>

    case object branch extends PathPart { child =>
      /**
       * The companion's props object is passed explicitly, while the first argument is left to
       * implicit resolution. Each event must name its own same-named companion, or it gets another
       * event's path.
       */
      case class deleted(branchIds: Set[BranchId], timestamp: Timestamp = Timestamp.now)
          extends Generic[deleted]()(implicitly, child.deleted.deletedMacro)
      case object deleted extends PathPart { self =>
        /**
         * The path is taken from this companion object, which is nested under branch and project.
         */
        implicit object deletedMacro extends DecodingProps[deleted]()(path = self.path)
      }

      case class enabled(branchIds: Set[BranchId], timestamp: Timestamp = Timestamp.now)
          extends Generic[enabled]()(implicitly, child.enabled.enabledMacro)
      case object enabled extends PathPart { self =>
        implicit object enabledMacro extends DecodingProps[enabled]()(path = self.path)
      }

      /**
       * Commit ids are Sets, so repeated ids in one update collapse to one.
       */
      case class updated(branchId: BranchId,
                         addedCommitIds: Set[CommitId],
                         deletedCommitIds: Set[CommitId],
                         timestamp: Timestamp = Timestamp.now)
          extends Generic[updated]()(implicitly, child.updated.updatedMacro)
      case object updated extends PathPart { self =>
        implicit object updatedMacro extends DecodingProps[updated]()(path = self.path)
      }

      case class disabled(branchIds: Set[BranchId], timestamp: Timestamp = Timestamp.now)
          extends Generic[disabled]()(implicitly, child.disabled.disabledMacro)
      case object disabled extends PathPart { self =>
        implicit object disabledMacro extends DecodingProps[disabled]()(path = self.path)
      }
    }

    case object engine extends PathPart { parent =>

      /**
       * Here parent names engine, so parent.engineDisabled is this class's own companion.
       */
      case class engineDisabled(accountId: AccountId,
                                engineId: EngineId,
                                projectId: ProjectId,
                                timestamp: Timestamp = Timestamp.now)
          extends Generic[engineDisabled]()(implicitly, parent.engineDisabled.engineDisabledMacro)

      case object engineDisabled extends PathPart { self =>
        implicit object engineDisabledMacro extends DecodingProps[engineDisabled]()(
          path = self.path
        )
      }

    }

  }

}

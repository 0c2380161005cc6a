package draletra.events

import io.circe.generic.auto._

import scala.collection.immutable.Set

trait systemEvents {

  case object organization extends PathPart {

    /**
     * Each level passes its parent's path, so an event's path is built from organization down
     * through every enclosing object.
     */
    case object project extends PathPart(organization.path) {

      case object added extends PathPart(project.path) {

        /**
         * Declared in the companion of added, so the compiler finds these props for added without
         * any import.
         */
        implicit object addedProps extends Event.DecodingProps[added](path)
      }

      /**
       * The timestamp default is evaluated each time an instance is built in code. With circe's
       * generic auto derivation, decoding does not fall back to it, so incoming JSON must carry a
       * timestamp.
       */
      case class added(
          projectId: ProjectId,
          organizationId: OrganizationId,
          accountId: AccountId,
          timestamp: Timestamp = Timestamp.now
      ) extends Event.Generic[added]

      case object removed extends PathPart(project.path) {

        implicit object removedProps extends Event.DecodingProps[removed](path)
      }

      /**
       * Unlike added, accountId here may be absent.
       */
      case class removed(
          accountId: Option[AccountId],
          projectId: ProjectId,
          organizationId: OrganizationId,
          timestamp: Timestamp = Timestamp.now
      ) extends Event.Generic[removed]

      case object transferred extends PathPart(project.path) {

        implicit object transferredProps extends Event.DecodingProps[transferred](path)
      }

      case class transferred(
          projectId: ProjectId,
          organizationId: OrganizationId,
          accountId: Option[AccountId] = None,
          timestamp: Timestamp = Timestamp.now
      ) extends Event.Generic[transferred]

      case object commit extends PathPart(project.path) {

        case object rejected extends PathPart(commit.path) {

          implicit object rejectedProps extends Event.DecodingProps[rejected](path)
        }

        case class rejected(
            commitUUId: CommitUUId,
            commitTimestamp: Timestamp,
            email: String,
            projectId: ProjectId,
            organizationId: OrganizationId,
            timestamp: Timestamp = Timestamp.now
        ) extends Event.Generic[rejected]
      }
    }

    case object account extends PathPart(organization.path) {

      case object added extends PathPart(account.path) {

        implicit object addedProps extends Event.DecodingProps[added](path)
      }

      case class added(
          accountId: AccountId,
          collaboratorId: AccountId,
          organizationId: OrganizationId,
          timestamp: Timestamp = Timestamp.now
      ) extends Event.Generic[added]

      case object removed extends PathPart(account.path) {

        implicit object removedProps extends Event.DecodingProps[removed](path)
      }

      case class removed(
          accountId: AccountId,
          collaboratorId: AccountId,
          organizationId: OrganizationId,
          timestamp: Timestamp = Timestamp.now
      ) extends Event.Generic[removed]

      case object removedMultiple extends PathPart(account.path) {

        implicit object removedMultipleProps extends Event.DecodingProps[removedMultiple](path)
      }

      /**
       * Because this is a Set, duplicate collaborator ids collapse to one and their order is not
       * kept.
       */
      case class removedMultiple(
          accountId: AccountId,
          collaboratorIds: Set[AccountId],
          organizationId: OrganizationId,
          timestamp: Timestamp = Timestamp.now
      ) extends Event.Generic[removedMultiple]
    }
  }

}
